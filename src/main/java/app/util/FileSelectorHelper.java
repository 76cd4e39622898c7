/*
 * Lets the user pick a file and hands its path back to game code only when the path ends with an
 * allowed suffix. openFileSelector requests READ_EXTERNAL_STORAGE through PermissionUtil, and the
 * anonymous PermissionProvider launches an ACTION_GET_CONTENT picker from setGrantedPermissions.
 * The returned Uri is turned into an absolute path by FileUriUtil and passed to
 * UserGameHelper.serverFileSelectorCallBack.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
import com.common.game.actresult.ProxyActivityResult;

public class FileSelectorHelper {
    public  static void openFileSelector(String filterFormat) {
        Context context = UserAppHelper.getInstance().getContext();
        // 检查参数是否为null或无效
        if (TextUtils.isEmpty(filterFormat) || context == null) {
            return;
        }

        // 将字符串解析为预期的文件格式列表
        String[] expectedFormatList = filterFormat.split(",");
        PermissionProvider permissionProvider = new PermissionProvider() {
            @Override
            public String[] getPermissions() {
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            @Override
            public String[] getDeniedPermissions() {
                return null;
            }

            @Override
            public void setGrantedPermissions(String[] perms) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Every MIME type is offered; filtering happens only afterwards, by path suffix.
                intent.setType("*/*"); // 设置MIME类型为所有类型

                // 启动Activity以获取文件选择结果
                new ProxyActivityResult(context).startForResult(intent, intent1 -> {
                    // A cancelled pick gives a null intent or null data, and nothing is called
                    // back.
                    if (intent1 != null) {
                        Uri uri = intent1.getData();
                        if (uri != null) {
                            // 获取文件的绝对路径
                            String path = FileUriUtil.getFileAbsolutePath(context, uri);
                            Logger.LogD("FileSelector", path);
                            if(!TextUtils.isEmpty(path)) {
                                boolean isPathValid = false;
                                // 检查文件路径是否符合预期格式
                                for (String format : expectedFormatList) {
                                    // endsWith is case-sensitive, so "a.PNG" does not match
                                    // ".png". A rejected path is only logged and the game is not
                                    // told.
                                    if (path.endsWith(format)) { // 比较每个预期格式
                                        isPathValid = true;
                                        break;
                                    }
                                }
                                // 根据文件路径是否有效，回调结果或输出日志
                                if (isPathValid) {
                                    UserGameHelper.serverFileSelectorCallBack(path);
                                    return;
                                } else {
                                    Logger.LogD("FileSelector", "文件格式不正确");
                                }
                            }

                        }
                    }
                });
            }
        };
        PermissionUtil.requestFeaturePermission(permissionProvider);
    }
}
