/*
 * An APM event that carries a message id and can append tagged log text to a file in an APM folder
 * under the app's files directory. The id is a fresh random UUID. When the event is built from an
 * existing crash file path, the id is instead the part of the file name before the first
 * underscore, so a reopened file keeps the id it was created with. writeLog opens the file on its
 * first call, creating <id>_<typeCode>.log unless filePath is already set, and then appends every
 * entry. fieldsToJson adds message_id and business_type before the base class serializes the
 * fields.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import apm.ApmEventType;

import com.common.apm.bean.EventBean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import org.json.JSONObject;

public final class ApmEvent extends EventBean {
    /**
     * Set either by the path constructor or by writeLog when it creates the log file;
     * getCrashFilePath returns it unchanged.
     */
    public String filePath;
    public final String messageId;
    /**
     * Opened on the first writeLog call and reused by every later call, so the file is opened only
     * once per event.
     */
    public RandomAccessFile randomAccessFile;

    public ApmEvent(ApmEventType eventType) {
        this.eventName = "apm_event";
        this.messageId = UUID.randomUUID().toString();
        this.eventType = eventType;
    }

    @Override // com.common.apm.bean.EventBean
    public final String getCrashFilePath() {
        return this.filePath;
    }

    @Override // com.common.apm.bean.EventBean
    public final String getEventId() {
        return this.messageId;
    }

    public ApmEvent(ApmEventType eventType, String crashFilePath) {
        this.eventName = "apm_event";
        if (!TextUtils.isEmpty(crashFilePath)) {
            // The file name starts with the message id followed by "_"
            String fileName = crashFilePath.substring(crashFilePath.lastIndexOf(File.separator));
            // fileName begins with the separator, so index 1 skips it. Example: for
            // ".../APM/ab12_3.log", fileName is "/ab12_3.log" and the id is "ab12", which matches
            // the names writeLog creates.
            this.messageId = fileName.substring(1, fileName.indexOf("_"));
            this.filePath = crashFilePath;
        } else {
            this.messageId = UUID.randomUUID().toString();
        }
        this.eventType = eventType;
    }

    @Override // com.common.apm.bean.EventBean
    public final JSONObject fieldsToJson() {
        this.uploadFields.put("message_id", this.messageId);
        this.uploadFields.put("business_type", this.eventType.businessType);
        return super.fieldsToJson();
    }

    public final void writeLog(Context context, String tag, String content) {
        File file;
        if (this.randomAccessFile == null) {
            if (TextUtils.isEmpty(this.filePath)) {
                String baseName = this.messageId + "_" + this.eventType.typeCode;
                String fileName = baseName + ".log";
                File apmDir = new File(context.getFilesDir() + File.separator + "APM");
                if (!apmDir.exists()) {
                    apmDir.mkdir();
                }
                File logFile = new File(apmDir, fileName);
                // An older file with the same name is deleted so the new log starts empty.
                if (logFile.exists()) {
                    logFile.delete();
                }
                try {
                    logFile.createNewFile();
                } catch (IOException unused) {
                    logFile = null;
                }
                if (logFile != null) {
                    this.filePath = logFile.getAbsolutePath();
                }
                file = logFile;
            } else {
                file = new File(this.filePath);
            }
            if (file != null) {
                try {
                    // "rws" flushes content and metadata on every write. Seeking to the current
                    // length makes writes append, which matters when an existing filePath is
                    // reopened.
                    this.randomAccessFile = new RandomAccessFile(file, "rws");
                    this.randomAccessFile.seek(this.randomAccessFile.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each entry is written as the opening tag line, then the content if it is non-empty, then
        // the closing tag and a blank line, all encoded as UTF-8.
        String openTag = "<" + tag + ">\n";
        String closeTag = "</" + tag + ">\n\n";
        try {
            this.randomAccessFile.write(openTag.getBytes("UTF-8"));
            if (!TextUtils.isEmpty(content)) {
                this.randomAccessFile.write(content.getBytes("UTF-8"));
            }
            this.randomAccessFile.write(closeTag.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
