/*
 * Describes which short video should play and tests candidate videos against it. The factories set
 * the target type and only the fields that type uses. Clip targets carry a type, an id and an
 * optional extra id; tab targets carry a tab index; jump targets carry a tab index and a jump id.
 * matches compares clip targets by type and id and jump targets by object id, and accepts any
 * non-null video for tab or unknown targets. Only the index can change after construction.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

/**
 * 视频播放目标
 * 用于判断视频对象是否与目标匹配.
 */
public class PlayTarget {
    /**
     * 目标类型
     */
    public enum TargetType {
        UNKNOWN(0),  //未知
        TAB(1),     //特定标签页
        JUMP_ID(2),  //根据跳转ID跳转
        CLIP_ID(3); //根据 TYPE + ID跳转 ,比较最精确

        private final int value;

        TargetType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * 目标类型
     */
    private final TargetType targetType;
    /**
     * A factory leaves unused fields at 0, so getJumpId on a clip target returns 0.
     */
    private int jumpId;
    private int clipType;
    private int clipId;
    private int extraId;
    private int tabIndex;
    private int index;

    private PlayTarget(TargetType targetType) {
        // A null type falls back to UNKNOWN, so matches accepts every non-null video for that
        // target.
        this.targetType = targetType == null ? TargetType.UNKNOWN : targetType;
    }

    public static PlayTarget ofClip(int type, int id) {
        PlayTarget playTarget = new PlayTarget(TargetType.CLIP_ID);
        playTarget.clipType = type;
        playTarget.clipId = id;
        return playTarget;
    }

    public static PlayTarget ofClipWithExtra(int type, int id, int extra) {
        PlayTarget playTarget = new PlayTarget(TargetType.CLIP_ID);
        playTarget.clipType = type;
        playTarget.clipId = id;
        playTarget.extraId = extra;
        return playTarget;
    }

    public static PlayTarget ofTab(int tabPosition) {
        PlayTarget playTarget = new PlayTarget(TargetType.TAB);
        playTarget.tabIndex = tabPosition;
        return playTarget;
    }

    public static PlayTarget ofJump(int tabPosition, int uniqueJumpId) {
        PlayTarget playTarget = new PlayTarget(TargetType.JUMP_ID);
        playTarget.tabIndex = tabPosition;
        playTarget.jumpId = uniqueJumpId;
        return playTarget;
    }

    /**
     * 获取片段ID
     */
    public int getClipId(){
        return clipId;
    }

    /**
     * 设置索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 是否和当前视频对象匹配
     */
    public boolean matches(ShortVideoEntity shortVideoEntity) {
        if (null == shortVideoEntity) {
            return false;
        }
        // The extra id and tab index play no part here: a clip target with extra 7 matches any
        // video of the same type and id.
        if (targetType == TargetType.CLIP_ID) {
            return shortVideoEntity.getType() == clipType
                    && shortVideoEntity.getId() == clipId;
        } else if (targetType == TargetType.JUMP_ID) {
            return shortVideoEntity.getObjId() == jumpId;
        }
        return true;//其他类型 直接匹配
    }

    public int getClipType() {
        return clipType;
    }

    public int getExtraId() {
        return extraId;
    }

    public int getJumpId() {
        return jumpId;
    }

    public int getIndex() {
        return index;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public int getTabIndex() {
        return tabIndex;
    }

}
