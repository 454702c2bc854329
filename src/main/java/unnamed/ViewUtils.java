/*
 * Wraps common View calls so that a null view does not throw. Each method checks its view, and
 * some also check a second argument; on null it logs a verbose message and returns a fallback.
 * Getters fall back to GONE, null or false, and setters skip the call. setSelected and
 * setVisibility also skip the call when the view already has the requested state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View操作工具类
 */
public class ViewUtils {
    /**
     * 获取View的显示状态
     * @param view  View对象
     * @return  View的显示状态
     */
    public static int getVisibility(View view) {
        if (view == null) {
            LogManager.verbose("ViewUtils", "getVisibility：view is null");
            // A missing view reports GONE, so callers treat it as hidden.
            return View.GONE;
        }
        return view.getVisibility();
    }

    /**
     * 根据ID在指定的Activity中查找View对象
     * @param parent    在该Activity中查找View
     * @param id        将要查找的View的ID
     * @param <T>   泛型
     * @return      View对象
     */
    public static <T extends View> T findView(Activity parent, int id) {
        // Returns null for a null activity or when no view has the id. A found view is cast to T
        // unchecked, so a wrong T fails with ClassCastException where the caller assigns the
        // result.
        if (parent == null) {
            LogManager.verbose("ViewUtils", "findViewById：activity is null");
            return null;
        }

        //noinspection unchecked
        return (T) parent.findViewById(id);
    }

    /**
     * 根据ID在指定的View中查找View对象
     * @param root  在该View中查找View
     * @param id    将要查找的View的ID
     * @param <T>   泛型
     * @return      View对象
     */
    public static <T extends View> T findView(View root, int id) {
        // Searches root and its descendants, with the same null and cast rules as the Activity
        // overload.
        if (root == null) {
            LogManager.verbose("ViewUtils", "findViewById：view is null");
            return null;
        }

        //noinspection unchecked
        return (T) root.findViewById(id);
    }

    /**
     * 获取View的布局参数
     * @param view      View对象
     * @param clz       View对象所声明的布局参数类型
     * @param <T>       泛型
     * @return          输出布局参数
     */
    public static <T> T getLayoutParams(View view, Class<T> clz) {
        if (view == null || clz == null) {
            LogManager.verbose("ViewUtils", "getLayoutParams：view or class is null");
            return null;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // isInstance is false for null, so a view with no layout params also gets null; a view
        // holding LinearLayout params asked for FrameLayout.LayoutParams gets null too.
        if (!clz.isInstance(lp)) {
            LogManager.verbose("ViewUtils", "getLayoutParams：class not instance view's layout params");
            return null;
        }
        //noinspection unchecked
        return (T) lp;
    }

    /**
     * 设置View的alpha值
     * @param view  将要设置alpha值的View
     * @param alpha alpha值
     */
    public static void setAlpha(View view, float alpha) {
        if (view == null) {
            LogManager.verbose("ViewUtils", "setViewAlpha: view is null");
            return;
        }

        view.setAlpha(alpha);
    }

    /**
     * 给指定的View设置背景图，当图片为null时将清空背景
     * @param view      将要设置背景图的View
     * @param drawable  背景图的Drawable对象
     */
    public static void setBackground(View view, Drawable drawable)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setBackgroundResource：view is null");
            return;
        }

        view.setBackground(drawable);
    }

    /**
     * view的事件响应监听器
     * @param view      需要设置监听器的view
     * @param listener  View的事件响应监听器
     */
    public static void setOnClickListener(View view, View.OnClickListener listener)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setOnClickListener：view is null");
            return;
        }

        // A null listener is passed through and replaces any existing one.
        view.setOnClickListener(listener);
    }

    /**
     * 设置view的布局参数
     * @param view      将要设置布局参数的View
     * @param lp        View的布局参数
     */
    public static void setLayoutParams(View view, ViewGroup.LayoutParams lp)
    {
        // Unlike most setters here, this also refuses null layout params, so it cannot clear a
        // view's params.
        if(view == null || lp == null)
        {
            LogManager.verbose("ViewUtils", "setLayoutParams：View or LayoutParams is null");
            return;
        }

        view.setLayoutParams(lp);
    }

    /**
     * 设置view是否可用
     * @param view          View对象
     * @param isClickable   元素是否可用
     */
    public static void setEnabled(View view, boolean isClickable)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setEnable: view is null");
            return;
        }

        // Sets only the enabled state; setClickable is not called.
        view.setEnabled(isClickable);
    }

    /**
     * 给指定的ImageView设置图片资源
     * @param view  ImageView对象
     * @param res   图片资源id
     */
    public static void setImageResource(ImageView view, int res)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setImageResource：view is null");
            return;
        }
        view.setImageResource(res);
    }

    /**
     * 给指定的TextView设置文本
     * @param view  TextView对象
     * @param res   文本资源id
     */
    public static void setText(TextView view, int res)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setText：view is null");
            return;
        }
        // res is a string resource id resolved by the TextView; an int argument always selects
        // this overload.
        view.setText(res);
    }

    /**
     * 给指定的TextView设置文本
     * @param view  TextView对象
     * @param text  资源文本
     */
    public static void setText(TextView view, CharSequence text)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setText：view is null");
            return;
        }
        view.setText(text);
    }

    /**
     * RecyclerView添加ItemDecoration
     * @param rv                RecyclerView实例
     * @param itemDecoration    添加进rv的自定义ItemDecoration
     */
    public static void addItemDecoration(RecyclerView rv, RecyclerView.ItemDecoration itemDecoration)
    {
        if (rv == null)
        {
            LogManager.verbose("ViewUtils", "addItemDecoration：RecyclerView is null");
            return;
        }

        rv.addItemDecoration(itemDecoration);
    }

    /**
     * view的背景颜色
     * @param view      需要设置颜色的View
     * @param color     View的背景颜色
     */
    public static void setBackgroundColor(View view, int color)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setBackgroundColor：view is null");
            return;
        }

        // color is an ARGB value, not a resource id.
        view.setBackgroundColor(color);
    }

    /**
     * view是否选中状态
     * @param view      需要设置选中状态的View
     * @param isSelected     View是否选中状态
     */
    public static void setSelected(View view, boolean isSelected)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setSelected：view is null");
            return;
        }

        if(view.isSelected() == isSelected){
            return;
        }
        view.setSelected(isSelected);
    }

    /**
     * Same behaviour as setImageResource apart from the log message.
     */
    public static void setImageViewResource(ImageView view,int res){
        if (view == null){
            LogManager.verbose("ViewUtils", "setImageViewImageResource：ImageView is null");
            return;
        }

        view.setImageResource(res);
    }

    /**
     * res is passed to setTextColor as a color value, not a resource id, so pass a resolved ARGB
     * int.
     */
    public static void setTextColor(TextView view,int res){
        if (view == null){
            LogManager.verbose("ViewUtils", "setTextViewTextColor：TextView is null");
            return;
        }
        view.setTextColor(res);
    }

    /**
     * 判定控件是否可见
     * @param view      需要判定是否可见的View
     */
    public static boolean isVisible(View view)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "isVisible：view is null");
            return false;
        }

        // Only VISIBLE counts, so INVISIBLE and GONE views return false, as a null view does. A
        // visible view inside a hidden parent still returns true.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置控件是否可见
     * @param view      需要设置可见状态的View
     * @param visibility 控件可见状态
     */
    public static void setVisibility(View view, int visibility)
    {
        if (view == null)
        {
            LogManager.verbose("ViewUtils", "setVisibility：view is null");
            return;
        }
        // Any int is passed on, with no check that it is VISIBLE, INVISIBLE or GONE.
        if(view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }


}
