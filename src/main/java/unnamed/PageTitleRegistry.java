package unnamed;

import java.util.HashMap;

/**
 * Maps activity and tab fragment classes to fixed page titles. The map is filled once, in the
 * constructor, and is not changed by any code here afterwards.
 */
class PageTitleRegistry {

    private static final String APP = "com.huawei.cloudtwopizza.storm.digixtalk.";

    /**
     * Lookups go by the exact class, by its name, so no screen has to be loaded to register it. A
     * subclass of a registered class has no title of its own.
     */
    private final HashMap<String, String> titles = new HashMap<>(0);

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
     * map, not a partly constructed instance.
     */
    private static volatile PageTitleRegistry sharedInstance = null;

    private PageTitleRegistry() {
        // Tab titles are added after activity titles. A class put in both would keep its tab
        // title, since a later put replaces the earlier value.
        registerActivityTitles();
        registerTabTitles();
    }

    private void registerActivityTitles() {
        titles.put(APP + "splash.SplashActivity", "启动页");
        titles.put(APP + "play.view.VideoPlayActivity", "视频播放");
        titles.put(APP + "clip.view.ShortPlayDetailActivity", "短视频播放");
        titles.put(APP + "play.view.AudioPlayActivity", "音频播放");
        titles.put(APP + "privacy.PrivacyActivity", "隐私、权限声明");
        titles.put(APP + "common.view.PrivacyChangeActivity", "隐私、权限变更");
        titles.put(APP + "play.live.LivePlayerActivity", "直播");
        titles.put(APP + "play.local.LocalPlayerActivity", "本地视频播放");
        titles.put(APP + "main.view.MainActivity", "主页");
        titles.put(APP + "visitor.VisitorActivity", "游客登录提示页");
        titles.put(APP + "talk.view.AllTalkListActivity", "全部演讲列表");
        titles.put(APP + "talk.view.AllTalkListSearchActivity", "全部演讲_搜索");
        titles.put(APP + "talk.view.ClassicQuotationssActivity", "每日金句");
        titles.put(APP + "talk.view.IdeaListActivity", "IDEA列表");
        titles.put(APP + "talk.view.SpeecherInfoActivity", "演讲者详情");
        titles.put(APP + "my.setting.SettingActivity", "设置");
        titles.put(APP + "my.setting.about.AboutUsActivity", "关于");
        titles.put(APP + "my.setting.about.StopPrivateActivity", "停止在线视频服务");
        titles.put(APP + "my.MyPlayRecordActivity", "播放记录");
        titles.put(APP + "explore.view.ExploreTypeDetailActivity", "演讲类别详情");
        titles.put(APP + "explore.view.ExploreSearchActivity", "搜索");
        titles.put(APP + "my.MyFavoriteListActivity", "我的收藏");
        titles.put(APP + "my.FileCacheActivity", "我的缓存");
        titles.put(APP + "my.MyExerciseListActivity", "我的活动");
        titles.put(APP + "my.MsgCentreActivity", "消息中心");
        titles.put(APP + "my.MyInfoEditActivity", "个人资料");
        titles.put(APP + "common.webview.view.WebViewActivity", "web页面");
        titles.put(APP + "privacy.PrivacyContentActivity", "隐私协议、用户协议内容");
        titles.put(APP + "common.webview.view.ExerciseWebViewActivity", "活动详情");
        titles.put(APP + "common.webview.view.SmartRobotActivity", "小艺智能客服");
        titles.put(APP + "account.OverseasAccountHintActivity", "海外账号提示");
        titles.put(APP + "update.ForceUpdateActivity", "强制升级");
        titles.put(APP + "common.view.BarrageSendActivity", "发弹幕");
        titles.put(APP + "exercise.view.DigixSceneListActivity", "DIGIX现场");
        titles.put(APP + "exercise.view.HwStoryListActivity", "华为视界");
        titles.put(APP + "childmodel.ChildModelActivity", "儿童模式");
        titles.put(APP + "childmodel.ChildModelPasswordActivity", "儿童模式设置密码");
        titles.put(APP + "childmodel.ChildModelCheckActivity", "儿童模式校验密码");
        titles.put(APP + "childmodel.ChildModelPasswordChangeActivity", "儿童模式修改密码");
        titles.put(APP + "childmodel.ChildModelCloseActivity", "关闭儿童模式");
        titles.put(APP + "clip.view.ShortAlbumPlayActivity", "短视频专辑播放");
        titles.put(APP + "common.webview.view.SpecialFeatureWebViewActivity", "特辑详情页");
        titles.put(APP + "my.MyThemeSkinActivity", "主题换肤");
    }

    private void registerTabTitles() {
        // Fragment classes share this map with activity classes, so one lookup serves both.
        titles.put("unnamed.HomeTalkFragment", "首页tab");
        titles.put(APP + "clip.view.ClipHeadFragment", "视频tab");
        titles.put("unnamed.EventsFragment", "专享tab");
        titles.put(APP + "my.MyFragment", "我的tab");
    }


    public static PageTitleRegistry getInstance() {
        // Fast path: once the instance exists, no lock is taken.
        if (sharedInstance == null) {
            // The monitor is AnimationHelper.class, not this class. Any other code holding that
            // monitor delays the first creation here.
            synchronized (AnimationHelper.class) {
                // Checked again under the lock so that only one thread builds the instance.
                if (sharedInstance == null) {
                    sharedInstance = new PageTitleRegistry();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Returns null for a null class and for any class that has no registered title.
     */
    public String getTitle(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        return titles.get(clazz.getName());
    }
}
