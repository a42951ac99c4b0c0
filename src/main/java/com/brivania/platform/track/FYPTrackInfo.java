/*
 * Plain bean holding the four strings that FYPTrack.track copies into its id, desc, level and
 * extra parameters; each starts null and none is checked.
 */
package com.brivania.platform.track;

public class FYPTrackInfo {

    private String id;
    private String desc;
    private String level;
    private String extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
