/*
 * Reports online-time events. start restores the number of milestone events already sent from
 * shared preferences and registers a listener with OnlineTimeAgent. On each tick it sends an
 * app_run event with the tick's liveTime as _duration. It then sends the level event of the first
 * TimeConfig whose milestone falls inside the interval just elapsed, and persists the new count.
 */
package app.util;

import android.content.Context;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 监听上报日志类
 * 定时监听在线时长 判断统计的时间 是否到达设置的监听点 如果到达 开始上报该点的参数
 */
public class OnlineTimeHelper {

    private ArrayList<TimeConfig> timeConfigs;
    /**
     * Persisted as a string under liveTimeUpedCount and compared with the config list size to
     * decide when all milestones are done.
     */
    private int countUpedListener = 0;//计算上报的次数
    private void onTimeTick(Long onlineTime, int liveTime) {

        reportAppRun(liveTime);//上报在线时长数据

        reportMatchingConfig(onlineTime,  liveTime);//上报时间捕获点

    }

    private void reportMatchingConfig( long onlineTime, int liveTime) {

        if(timeConfigs == null){
            timeConfigs = TimeConfigStore.getInstance().getTimeConfigs();
        }

        // Once the count reaches the list size the list is emptied, so every later tick returns
        // here without matching anything.
        if(timeConfigs.size() <= countUpedListener){
            timeConfigs.clear();
            Logger.LogD("COM-OnLineTimeHelper","数据已上报完成");
            return;
        }
        for (TimeConfig config : timeConfigs) {

            // A milestone matches when minutes times 60 lies in the half-open range from
            // onlineTime minus liveTime up to onlineTime; for 5 minutes, onlineTime 310 and
            // liveTime 20 give 291 to 310, which contains 300.
            if(config.getMinutes()*60 > (onlineTime - liveTime) && config.getMinutes()*60 <=onlineTime){
                Logger.LogD("COM-OnLineTimeHelper","捕获配置数据与当前在线时长一致开始统计");
                //开始上报打点
                EventReporter3.logEventByName(config.getLevel());
                countUpedListener++;
                SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount",String.valueOf(countUpedListener));

                Logger.LogD("COM-OnLineTimeHelper","总上报的数量："+countUpedListener+" 剩余报的数量："+(timeConfigs.size() - countUpedListener));
                break;//只上报第一个匹配的数据
            }
        }
    }


    /**
     * 上报在线时长数据
     * @param liveTime
     */
    private void reportAppRun(int liveTime) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("_duration", liveTime);
        //上报
        EventReporter3.logEventMap("app_run", params);

    }

    public void start(Context context){

        //读取已上报的次数
        String upedCount = SharedPreferencesUtil.getInstance().getString("liveTimeUpedCount", "0");
        // A missing entry gives "0", so counting starts from zero.
        countUpedListener = Integer.parseInt(upedCount);
        Logger.LogD("COM-OnLineTimeHelper","appRunLevel "+"已上传的数据条数:"+upedCount);


        //注册监听时长
        OnlineTimeAgent.getInstance().addListener((t, p) -> onTimeTick( t, p));

    }



}
