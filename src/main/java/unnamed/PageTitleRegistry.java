/*
 * Maps page classes, both activities and tab fragments, to Chinese display names, held in one
 * instance for the whole process. The constructor fills the map once, activities first and tabs
 * second. Nothing adds or removes entries afterwards, so readers see a fixed table once
 * construction finishes. getInstance creates that instance lazily with double-checked locking on
 * the volatile sharedInstance field. getTitle looks up the exact class only, so unlisted classes,
 * including subclasses of listed pages, get null.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.OverseasAccountHintActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelCheckActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelCloseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelPasswordActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.ChildModelPasswordChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BarrageSendActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.PrivacyChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SmartRobotActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SpecialFeatureWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.DigixSceneListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.HwStoryListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypeDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MsgCentreActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyExerciseListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyFavoriteListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyInfoEditActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyPlayRecordActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyThemeSkinActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.SettingActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.AboutUsActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.StopPrivateActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.local.LocalPlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyContentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.AllTalkListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.AllTalkListSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.ClassicQuotationssActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.IdeaListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.SpeecherInfoActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.update.ForceUpdateActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.VisitorActivity;

import java.util.HashMap;

/**
 * Package-private, so only code in this package can reach the registry.
 */
class PageTitleRegistry {

    /**
     * Keyed by Class object. It starts with minimal capacity and resizes several times as the 47
     * entries are added.
     */
    private final HashMap<Class<?>, String> titles = new HashMap<>(0);

    /**
     * Declared volatile, so a thread that sees the non-null reference outside the lock also sees
     * the fully filled map.
     */
    private static volatile PageTitleRegistry sharedInstance = null;

    /**
     * Private, so the only instance is the one created by getInstance.
     */
    private PageTitleRegistry() {
        registerActivityTitles();
        registerTabTitles();
    }

    /**
     * Each key here is distinct, so no title replaces another. Adding a class that is already
     * present would silently overwrite its earlier title.
     */
    private void registerActivityTitles() {
        titles.put(SplashActivity.class, "启动页");
        titles.put(VideoPlayActivity.class, "视频播放");
        titles.put(ShortPlayDetailActivity.class, "短视频播放");
        titles.put(AudioPlayActivity.class, "音频播放");
        titles.put(PrivacyActivity.class, "隐私、权限声明");
        titles.put(PrivacyChangeActivity.class, "隐私、权限变更");
        titles.put(LivePlayerActivity.class, "直播");
        titles.put(LocalPlayerActivity.class, "本地视频播放");
        titles.put(MainActivity.class, "主页");
        titles.put(VisitorActivity.class, "游客登录提示页");
        titles.put(AllTalkListActivity.class, "全部演讲列表");
        titles.put(AllTalkListSearchActivity.class, "全部演讲_搜索");
        titles.put(ClassicQuotationssActivity.class, "每日金句");
        titles.put(IdeaListActivity.class, "IDEA列表");
        titles.put(SpeecherInfoActivity.class, "演讲者详情");
        titles.put(SettingActivity.class, "设置");
        titles.put(AboutUsActivity.class, "关于");
        titles.put(StopPrivateActivity.class, "停止在线视频服务");
        titles.put(MyPlayRecordActivity.class, "播放记录");
        titles.put(ExploreTypeDetailActivity.class, "演讲类别详情");
        titles.put(ExploreSearchActivity.class, "搜索");
        titles.put(MyFavoriteListActivity.class, "我的收藏");
        titles.put(FileCacheActivity.class, "我的缓存");
        titles.put(MyExerciseListActivity.class, "我的活动");
        titles.put(MsgCentreActivity.class, "消息中心");
        titles.put(MyInfoEditActivity.class, "个人资料");
        titles.put(WebViewActivity.class, "web页面");
        titles.put(PrivacyContentActivity.class, "隐私协议、用户协议内容");
        titles.put(ExerciseWebViewActivity.class, "活动详情");
        titles.put(SmartRobotActivity.class, "小艺智能客服");
        titles.put(OverseasAccountHintActivity.class, "海外账号提示");
        titles.put(ForceUpdateActivity.class, "强制升级");
        titles.put(BarrageSendActivity.class, "发弹幕");
        titles.put(DigixSceneListActivity.class, "DIGIX现场");
        titles.put(HwStoryListActivity.class, "华为视界");
        titles.put(ChildModelActivity.class, "儿童模式");
        titles.put(ChildModelPasswordActivity.class, "儿童模式设置密码");
        titles.put(ChildModelCheckActivity.class, "儿童模式校验密码");
        titles.put(ChildModelPasswordChangeActivity.class, "儿童模式修改密码");
        titles.put(ChildModelCloseActivity.class, "关闭儿童模式");
        titles.put(ShortAlbumPlayActivity.class, "短视频专辑播放");
        titles.put(SpecialFeatureWebViewActivity.class, "特辑详情页");
        titles.put(MyThemeSkinActivity.class, "主题换肤");
    }

    /**
     * Tab pages are fragment classes. The map accepts any Class, so tabs and activities share one
     * table.
     */
    private void registerTabTitles() {
        titles.put(HomeTabFragment.class, "首页tab");
        titles.put(com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ClipHeadFragment.class, "视频tab");
        titles.put(ExclusiveTabFragment.class, "专享tab");
        titles.put(com.huawei.cloudtwopizza.storm.digixtalk.my.MyFragment.class, "我的tab");
    }


    public static PageTitleRegistry getInstance() {
        // The unlocked first check lets calls made after initialization skip synchronization.
        if (sharedInstance == null) {
            // The lock is the AnimationHelper class object, not this class, so other code
            // synchronizing on that object competes with first-time creation.
            synchronized (AnimationHelper.class) {
                // This second check stops a thread that waited on the lock from building a second
                // instance.
                if (sharedInstance == null) {
                    sharedInstance = new PageTitleRegistry();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Returns null for a null class or an unlisted one. For example,
     * getTitle(SettingActivity.class) returns the settings title, but a subclass of
     * SettingActivity returns null.
     */
    public String getTitle(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        return titles.get(clazz);
    }
}
