package com.base.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * One download, kept as a database row: where from (url), where to (saveDir/saveName), how far
 * (dSize of fSize bytes, speed in bytes per second) and its state. identification is the row's
 * key. The callback is told of every change on the main thread and is not stored.
 */
public class BaseDownloadInfo {

    /**
     * State of a download.
     */
    public enum State implements Parcelable {
        NONE, DOWNLOADING, FAILED, FINISHED;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel source) {
                return values()[source.readInt()];
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }

    /**
     * Told of each change of a download (state, progress); Parcelable so the info can travel in
     * an Intent.
     */
    public interface CallBack extends Parcelable {
        void onChanged(BaseDownloadInfo info);
    }

    @DatabaseField(id = true)
    public String identification;
    @DatabaseField
    private String url;
    @DatabaseField
    private long fSize;
    @DatabaseField
    private long dSize;
    @DatabaseField
    private State state = State.NONE;
    private long speed;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long downloadedTime;
    @DatabaseField
    private String saveDir;
    @DatabaseField
    private String saveName;
    private CallBack callBack;
    @DatabaseField
    private String downloadWorkerClassName;

    public BaseDownloadInfo() {
    }

    /**
     * Reads what ApkDownloadInfo.writeToParcel2 writes, in the same order.
     */
    protected BaseDownloadInfo(Parcel in) {
        this.url = in.readString();
        this.fSize = in.readLong();
        this.dSize = in.readLong();
        this.state = in.readParcelable(State.class.getClassLoader());
        this.speed = in.readLong();
        this.createTime = in.readLong();
        this.downloadedTime = in.readLong();
        this.saveDir = in.readString();
        this.saveName = in.readString();
        this.callBack = in.readParcelable(CallBack.class.getClassLoader());
        this.downloadWorkerClassName = in.readString();
        this.identification = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDownloadedTime() {
        return downloadedTime;
    }

    public void setDownloadedTime(long downloadedTime) {
        this.downloadedTime = downloadedTime;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public String getDownloadWorkerClassName() {
        return downloadWorkerClassName;
    }

    public void setDownloadWorkerClassName(String downloadWorkerClassName) {
        this.downloadWorkerClassName = downloadWorkerClassName;
    }
}
