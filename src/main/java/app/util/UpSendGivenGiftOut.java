package app.util;

import com.common.common.device.upload.bean.ComResponseBean;

/**
 * Answer of the pay server to a sent-gift report: code and message only.
 */
public class UpSendGivenGiftOut extends ComResponseBean {
}
