/*
 * Holds the app's config payload (a start page URL, version info, a boxed iOS check flag and a
 * list of home channels) and copies it across an Android Parcel. The outer writeToParcel hands the
 * nested VersionInfoDTO to writeParcelable and each HomeChannelListDTO to writeList, so each
 * nested type's own writeToParcel and CREATOR do the work for its part. The Parcel constructor,
 * reached through CREATOR, and readFromParcel both rebuild the object by reading those parts back.
 * Any field added to one of these methods has to be added at the same place in the other two.
 */
package sleep.cgw.com.mode.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable form of the config payload. The parcel order is startPageUrl, versionInfo, iosCheck,
 * homeChannelList. writeToParcel, readFromParcel and the Parcel constructor must keep this order
 * exactly, or every later field is read from the wrong bytes.
 */
public class ConfigInfoEntity implements Parcelable {
    /**
     * startPageUrl : string
     * versionInfo : {"version":"string","content":"string","isForce":0,"url":"string"}
     * iosCheck : true
     * homeChannelList : [{"name":"string","channelKey":"string"}]
     */

    private String startPageUrl;
    /**
     * Written with writeParcelable, which records the class name before the fields, so a null here
     * survives the round trip and is read back as null.
     */
    private VersionInfoDTO versionInfo;
    /**
     * Boxed so it can be null. writeValue tags the value's type, which lets null be written and
     * then read back by readValue.
     */
    private Boolean iosCheck;
    /**
     * writeList writes a size and then each element as a tagged value. When a null list is
     * written, reading gives back an empty list, not null.
     */
    private List<HomeChannelListDTO> homeChannelList;

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public void setStartPageUrl(String startPageUrl) {
        this.startPageUrl = startPageUrl;
    }

    public VersionInfoDTO getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfoDTO versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Returns the boxed value, which is null when nothing set it; using it directly in a condition
     * unboxes it and throws NullPointerException on null.
     */
    public Boolean isIosCheck() {
        return iosCheck;
    }

    public void setIosCheck(Boolean iosCheck) {
        this.iosCheck = iosCheck;
    }

    public List<HomeChannelListDTO> getHomeChannelList() {
        return homeChannelList;
    }

    public void setHomeChannelList(List<HomeChannelListDTO> homeChannelList) {
        this.homeChannelList = homeChannelList;
    }

    /**
     * Version details parcelled as version, content, isForce, url. writeToParcel, readFromParcel
     * and the Parcel constructor all use that order.
     */
    public static class VersionInfoDTO implements Parcelable {
        /**
         * version : string
         * content : string
         * isForce : 0
         * url : string
         */

        private String version;
        private String content;
        /**
         * Primitive int, so it is 0 until set and never null.
         */
        private int isForce;
        private String url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.version);
            dest.writeString(this.content);
            dest.writeInt(this.isForce);
            dest.writeString(this.url);
        }

        /**
         * Overwrites all four fields on an existing instance, in the same order as the Parcel
         * constructor.
         */
        public void readFromParcel(Parcel source) {
            this.version = source.readString();
            this.content = source.readString();
            this.isForce = source.readInt();
            this.url = source.readString();
        }

        public VersionInfoDTO() {
        }

        protected VersionInfoDTO(Parcel in) {
            this.version = in.readString();
            this.content = in.readString();
            this.isForce = in.readInt();
            this.url = in.readString();
        }

        /**
         * The outer readParcelable finds this CREATOR from the class name stored in the parcel and
         * calls it to rebuild the version info.
         */
        public static final Parcelable.Creator<VersionInfoDTO> CREATOR = new Parcelable.Creator<VersionInfoDTO>() {
            @Override
            public VersionInfoDTO createFromParcel(Parcel source) {
                return new VersionInfoDTO(source);
            }

            @Override
            public VersionInfoDTO[] newArray(int size) {
                return new VersionInfoDTO[size];
            }
        };
    }

    /**
     * One home channel, parcelled as name then channelKey.
     */
    public static class HomeChannelListDTO implements Parcelable {
        /**
         * name : string
         * channelKey : string
         */

        private String name;
        private String channelKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannelKey() {
            return channelKey;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.channelKey);
        }

        public void readFromParcel(Parcel source) {
            this.name = source.readString();
            this.channelKey = source.readString();
        }

        public HomeChannelListDTO() {
        }

        protected HomeChannelListDTO(Parcel in) {
            this.name = in.readString();
            this.channelKey = in.readString();
        }

        /**
         * Used by the outer readList to rebuild each list element, since writeList stores every
         * element as a Parcelable together with its class name.
         */
        public static final Parcelable.Creator<HomeChannelListDTO> CREATOR = new Parcelable.Creator<HomeChannelListDTO>() {
            @Override
            public HomeChannelListDTO createFromParcel(Parcel source) {
                return new HomeChannelListDTO(source);
            }

            @Override
            public HomeChannelListDTO[] newArray(int size) {
                return new HomeChannelListDTO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startPageUrl);
        // The caller's flags are passed through unchanged to the nested object.
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeValue(this.iosCheck);
        dest.writeList(this.homeChannelList);
    }

    public void readFromParcel(Parcel source) {
        this.startPageUrl = source.readString();
        // VersionInfoDTO's class loader is needed to resolve the class name written by
        // writeParcelable.
        this.versionInfo = source.readParcelable(VersionInfoDTO.class.getClassLoader());
        this.iosCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // readList adds to the list it is given, so a fresh list is made first; the old contents
        // are dropped, not appended to.
        this.homeChannelList = new ArrayList<HomeChannelListDTO>();
        source.readList(this.homeChannelList, HomeChannelListDTO.class.getClassLoader());
    }

    public ConfigInfoEntity() {
    }

    /**
     * Same reads as readFromParcel but builds a new instance; CREATOR calls it.
     */
    protected ConfigInfoEntity(Parcel in) {
        this.startPageUrl = in.readString();
        this.versionInfo = in.readParcelable(VersionInfoDTO.class.getClassLoader());
        this.iosCheck = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.homeChannelList = new ArrayList<HomeChannelListDTO>();
        in.readList(this.homeChannelList, HomeChannelListDTO.class.getClassLoader());
    }

    /**
     * Android looks up this static field to build ConfigInfoEntity instances from a Parcel.
     */
    public static final Parcelable.Creator<ConfigInfoEntity> CREATOR = new Parcelable.Creator<ConfigInfoEntity>() {
        @Override
        public ConfigInfoEntity createFromParcel(Parcel source) {
            return new ConfigInfoEntity(source);
        }

        @Override
        public ConfigInfoEntity[] newArray(int size) {
            return new ConfigInfoEntity[size];
        }
    };
}
