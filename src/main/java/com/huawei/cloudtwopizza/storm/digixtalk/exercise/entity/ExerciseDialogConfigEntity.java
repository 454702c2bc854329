/*
 * Carries the reminder popups to show for activities and implements Parcelable so it can travel
 * between Android components. The outer object parcels only its RemindInfo list, written with
 * writeTypedList and rebuilt through RemindInfo.CREATOR. Each RemindInfo parcels its id, type,
 * title, link and image in a fixed order. Reading must follow the exact write order, because
 * parcelled values carry no field names.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 活动弹窗配置实体类
 *
 */
public class ExerciseDialogConfigEntity implements Parcelable {
    /**
     * Android's required static creator, which Parcel uses to rebuild the entity and to allocate
     * arrays of it.
     */
    public static final Creator<ExerciseDialogConfigEntity> CREATOR = new Creator<ExerciseDialogConfigEntity>() {
        @Override
        public ExerciseDialogConfigEntity createFromParcel(Parcel parcel) {
            return new ExerciseDialogConfigEntity(parcel);
        }

        @Override
        public ExerciseDialogConfigEntity[] newArray(int size) {
            return new ExerciseDialogConfigEntity[size];
        }
    };

    /**
     * May be null if never set. writeTypedList records a null list as a marker that
     * createTypedArrayList reads back as null.
     */
    private List<RemindInfo> remindInfos;

    public ExerciseDialogConfigEntity() {
    }

    /**
     * Rebuilds the list with RemindInfo.CREATOR, mirroring the writeTypedList call in
     * writeToParcel.
     */
    protected ExerciseDialogConfigEntity(Parcel parcel) {
        this.remindInfos = parcel.createTypedArrayList(RemindInfo.CREATOR);
    }

    public List<RemindInfo> getRemindInfos() {
        return remindInfos;
    }

    public void setRemindInfos(List<RemindInfo> remindInfos) {
        this.remindInfos = remindInfos;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.remindInfos);
    }

    /**
     * 弹窗提醒配置实体类
     *
     */
    public static class RemindInfo implements Parcelable {
        /**
         * Creator for RemindInfo; the outer class hands it to createTypedArrayList to rebuild each
         * element.
         */
        public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
            @Override
            public RemindInfo createFromParcel(Parcel in) {
                return new RemindInfo(in);
            }

            @Override
            public RemindInfo[] newArray(int size) {
                return new RemindInfo[size];
            }
        };
        /**
         * 活动id
         */
        private long activityId;

        /**
         * 弹窗类型
         */
        private int type;

        /**
         * 活动标题
         */
        private String activityTitle;

        /**
         * 图片地址
         */
        private String activityImage;

        /**
         * 活动链接
         */
        private String activityUrl;

        public RemindInfo() {
        }

        /**
         * Reads in the order writeToParcel writes: id, type, title, URL, then image. The URL comes
         * before the image here, unlike the field declarations. Changing the order on only one
         * side would put the image address into the link field.
         */
        protected RemindInfo(Parcel in) {
            this.activityId = in.readLong();
            this.type = in.readInt();
            this.activityTitle = in.readString();
            this.activityUrl = in.readString();
            this.activityImage = in.readString();
        }

        public long getActivityId() {
            return activityId;
        }

        public String getActivityImage() {
            return activityImage;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public int getType() {
            return type;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setActivityImage(String activityImage) {
            this.activityImage = activityImage;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the parcel layout. A new field must be added at the same position here and
         * in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.activityId);
            dest.writeInt(this.type);
            dest.writeString(this.activityTitle);
            dest.writeString(this.activityUrl);
            dest.writeString(this.activityImage);
        }
    }
}
