/*
 * Binds TalkFragment's view fields to views in an inflated layout and attaches click listeners to
 * twelve of them, and unbind reverses this. For each clickable view the constructor finds it once,
 * casts it into the fragment's field, keeps the same reference in a private field of this binding,
 * and sets a listener built from this binding and the fragment. The remaining fields are looked up
 * and cast in one step. unbind clears every fragment field, then uses the private references to
 * remove the twelve listeners; it works once per binding, since it nulls target and rejects a
 * later call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalRefreshLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.MyScrollView;

public class TalkFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which also marks this binding as
     * spent.
     */
    private TalkFragment target;

    /**
     * Views that received a click listener, held apart from the fragment's fields so unbind can
     * still reach them to remove the listener after those fields are nulled.
     */
    private View viewLlFloat;
    private View viewIvMore;
    private View viewLogo;
    private View viewIvSearch;
    private View viewTvEveryDayRecommend;
    private View viewKnowledgeTv;
    private View viewIvKnowledgeTvMore;
    private View viewIdeaTv;
    private View viewIdeaIv;
    private View viewIvRecommendMore;
    private View viewLlAllClassify;
    private View viewClRecommend;

    /**
     * Lookups run in the order below and every one is required, so if an id is missing from the
     * source layout the call throws, and the fields and listeners set before that point stay set.
     */
    public TalkFragment_ViewBinding(final TalkFragment target, View source) {
        this.target = target;

        View view;
        target.mSpLayout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'mSpLayout'", SwipeRefreshLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'myScrollView'", MyScrollView.class);
        // One shared local carries each clickable view through lookup, cast, storing and listener
        // setup; it is reassigned for every clickable view below.
        view = Utils.findRequiredView(source, R.id.ll_float, "field 'mLlFloat' and method 'onViewClicked'");
        target.mLlFloat = Utils.castView(view, R.id.ll_float, "field 'mLlFloat'", LinearLayout.class);
        viewLlFloat = view;
        // The listener receives both this binding and the fragment, so it has both at hand when a
        // click arrives.
        view.setOnClickListener(new FloatClickListener(this, target));
        target.hrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hr_refresh_layout, "field 'hrRefreshLayout'", HorizontalRefreshLayout.class);
        // Same widget type as hrRefreshLayout above, written with its full name; the import covers
        // both.
        target.hrKnowledgeRefresh = Utils.findRequiredViewAsType(source, R.id.hr_knowledge_refresh, "field 'hrKnowledgeRefresh'", com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalRefreshLayout.class);
        target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new MoreClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
        target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
        viewLogo = view;
        view.setOnClickListener(new LogoClickListener(this, target));
        target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify_recommend, "field 'tvClassify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        // The view with id iv_search must be a TextView or a subclass for this cast to succeed.
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
        viewIvSearch = view;
        view.setOnClickListener(new SearchClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_every_day_recommend, "field 'tvEveryDayRecommend' and method 'onViewClicked'");
        target.tvEveryDayRecommend = Utils.castView(view, R.id.tv_every_day_recommend, "field 'tvEveryDayRecommend'", TextView.class);
        viewTvEveryDayRecommend = view;
        view.setOnClickListener(new EveryDayClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.knowledge_tv, "field 'knowledgeTv' and method 'onViewClicked'");
        target.knowledgeTv = Utils.castView(view, R.id.knowledge_tv, "field 'knowledgeTv'", TextView.class);
        viewKnowledgeTv = view;
        view.setOnClickListener(new KnowledgeClickListener(this, target));
        target.livebannerTv = Utils.findRequiredViewAsType(source, R.id.livebanner_tv, "field 'livebannerTv'", TextView.class);
        target.knowledgeRv = Utils.findRequiredViewAsType(source, R.id.knowledge_rv, "field 'knowledgeRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_knowledge_tv_more, "field 'ivKnowledgeTvMore' and method 'onViewClicked'");
        target.ivKnowledgeTvMore = Utils.castView(view, R.id.iv_knowledge_tv_more, "field 'ivKnowledgeTvMore'", ImageView.class);
        viewIvKnowledgeTvMore = view;
        view.setOnClickListener(new KnowledgeMoreClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.idea_tv, "field 'ideaTv' and method 'onViewClicked'");
        target.ideaTv = Utils.castView(view, R.id.idea_tv, "field 'ideaTv'", TextView.class);
        viewIdeaTv = view;
        view.setOnClickListener(new IdeaClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.idea_iv, "field 'ideaIv' and method 'onViewClicked'");
        target.ideaIv = Utils.castView(view, R.id.idea_iv, "field 'ideaIv'", ImageView.class);
        viewIdeaIv = view;
        view.setOnClickListener(new IdeaIconClickListener(this, target));
        target.hrIdeaRefresh = Utils.findRequiredViewAsType(source, R.id.hr_idea_refresh, "field 'hrIdeaRefresh'", com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalRefreshLayout.class);
        target.ideaRv = Utils.findRequiredViewAsType(source, R.id.idea_rv, "field 'ideaRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_recommend_more, "field 'ivRecommendMore' and method 'onViewClicked'");
        target.ivRecommendMore = Utils.castView(view, R.id.iv_recommend_more, "field 'ivRecommendMore'", ImageView.class);
        viewIvRecommendMore = view;
        view.setOnClickListener(new RecommendMoreClickListener(this, target));
        target.livebannerRv = Utils.findRequiredViewAsType(source, R.id.livebanner_rv, "field 'livebannerRv'", RecyclerView.class);
        // Fetched as a plain View without a type check, so any kind of view with this id is
        // accepted.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // Typed lookup against QuotationView; the cast fails if the layout holds another kind of
        // view at quotationview.
        target.mQuotationView = Utils.findRequiredViewAsType(source, R.id.quotationview, "field 'mQuotationView'", com.huawei.cloudtwopizza.storm.digixtalk.talk.view.QuotationView.class);
        view = Utils.findRequiredView(source, R.id.ll_all_classify, "field 'llAllClassify' and method 'onViewClicked'");
        target.llAllClassify = Utils.castView(view, R.id.ll_all_classify, "field 'llAllClassify'", LinearLayout.class);
        viewLlAllClassify = view;
        view.setOnClickListener(new AllClassifyClickListener(this, target));
        target.ivAllClassify = Utils.findRequiredViewAsType(source, R.id.iv_all_classify, "field 'ivAllClassify'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_recommend, "field 'clRecommend' and method 'onViewClicked'");
        target.clRecommend = Utils.castView(view, R.id.cl_recommend, "field 'clRecommend'", ConstraintLayout.class);
        viewClRecommend = view;
        view.setOnClickListener(new RecommendClickListener(this, target));
        // Typed lookups throw if the view at the id is not of the named class, for example an
        // ImageView sitting at an id that is requested as RecyclerView.
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend,"field 'rvRecommend'", RecyclerView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend,"field 'ivRecommend'", ImageView.class);
        // llLoadMore is bound last, so a missing ll_load_more id surfaces only after every
        // listener above is attached.
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'llLoadMore'", LinearLayout.class);
    }

    /**
     * Implements Unbinder.unbind, reversing the constructor's field assignments and listener
     * setup.
     */
    @Override
    public void unbind() {
        // Copied to a local first so the fragment fields can still be cleared after this.target is
        // nulled; a second call sees null and throws.
        TalkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the fragment's references to the views, so the fragment no longer
        // holds the view tree after unbind.
        target.mSpLayout = null;
        target.myScrollView = null;
        target.mLlFloat = null;
        target.hrRefreshLayout = null;
        target.hrKnowledgeRefresh = null;
        target.rvBanner = null;
        target.ivMore = null;
        target.logo = null;
        target.rvClassify = null;
        target.tvClassify = null;
        target.ivSearch = null;
        target.tvEveryDayRecommend = null;
        target.knowledgeTv = null;
        target.livebannerTv = null;
        target.knowledgeRv = null;
        target.ivKnowledgeTvMore = null;
        target.ideaTv = null;
        target.ideaIv = null;
        target.hrIdeaRefresh = null;
        target.ideaRv = null;
        target.ivRecommendMore = null;
        target.livebannerRv = null;
        target.statusBar = null;
        target.mQuotationView = null;
        target.llAllClassify = null;
        target.ivAllClassify = null;
        target.clRecommend = null;
        target.rvRecommend = null;
        target.ivRecommend = null;

        // Each field the constructor assigned is nulled here, llLoadMore included.
        target.llLoadMore = null;

        // The listeners are removed through the stored views, since the fragment fields pointing
        // at them were cleared just above; each stored reference is then dropped.
        viewLlFloat.setOnClickListener(null);
        viewLlFloat = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewLogo.setOnClickListener(null);
        viewLogo = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewTvEveryDayRecommend.setOnClickListener(null);
        viewTvEveryDayRecommend = null;
        viewKnowledgeTv.setOnClickListener(null);
        viewKnowledgeTv = null;
        viewIvKnowledgeTvMore.setOnClickListener(null);
        viewIvKnowledgeTvMore = null;
        viewIdeaTv.setOnClickListener(null);
        viewIdeaTv = null;
        viewIdeaIv.setOnClickListener(null);
        viewIdeaIv = null;
        viewIvRecommendMore.setOnClickListener(null);
        viewIvRecommendMore = null;
        viewLlAllClassify.setOnClickListener(null);
        viewLlAllClassify = null;
        // Last listener removed; after this the binding holds no view or fragment references.
        viewClRecommend.setOnClickListener(null);
        viewClRecommend = null;
    }
}
