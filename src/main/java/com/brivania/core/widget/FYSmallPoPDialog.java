/*
 * Shows a small configurable dialog fragment whose texts, colours, button backgrounds and click
 * handling are all set through setters before it is shown. onCreateView inflates the layout
 * fy_small_pop_dialog by name through FYResUtils and fills a title, an HTML content line with
 * clickable links, a second line, and sure and cancel buttons. Either button notifies
 * OnContinueCancelClick with its own label and then dismisses. Settings are held only in instance
 * fields, so they must be set on the instance before its view is created.
 */
package com.brivania.core.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

/**
 * 通用小弹窗：标题、可点击链接的HTML内容、第二行文字、确认与取消按钮
 */
public class FYSmallPoPDialog extends DialogFragment {

    public interface OnContinueCancelClick {
        void onContinueClicked(String str);

        void onCancelClicked(String str);
    }

    public interface OnContinueWebClick {
        void onContinueClicked(String url);
    }

    private String titleStr;
    /**
     * Applied with setTextSize(float), which treats the value as scaled pixels.
     */
    private int titleSize = 16;
    /**
     * Colour fields must be strings Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
     */
    private String titleColor = "#ff333333";
    private String contentStr;
    private String content2Str;
    private String mSureStr;
    private String mCancelStr;
    private String mSureColor = "#ff333333";
    private String mCancelColor = "#ff999999";
    /**
     * Null leaves the layout's own button background in place.
     */
    private Drawable mSuredrawabe;
    private Drawable mCanceldrawabe;
    /**
     * When true, taps on links in the content go to onContinueWebClick instead of URLSpan's
     * default handling.
     */
    private boolean linkWeb;
    private boolean contentLeft;
    /**
     * Number of leading characters of the rendered content drawn bold; 0 bolds nothing and it must
     * not be negative.
     */
    private int startLen;
    private OnContinueCancelClick onContinueCancelClick;
    private OnContinueWebClick onContinueWebClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host package must contain this layout and the ids looked up below; a missing name
        // resolves to 0 and inflating or finding it fails.
        View view = inflater.inflate(FYResUtils.getLayoutId("fy_small_pop_dialog"), container, false);
        TextView title = view.findViewById(FYResUtils.getId("fy_pop_title"));
        title.setText(titleStr);
        title.setTextSize(titleSize);
        // An unparsable colour string makes parseColor throw when the view is built.
        title.setTextColor(Color.parseColor(titleColor));
        TextView content = view.findViewById(FYResUtils.getId("fy_pop_content"));
        content.setText(contentText());
        // LinkMovementMethod is what lets the spans from contentText receive taps; without it the
        // links would not react.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setGravity(contentLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        ((TextView) view.findViewById(FYResUtils.getId("fy_pop_content2"))).setText(content2Str);
        Button sure = view.findViewById(FYResUtils.getId("fy_pop_sure"));
        initButton(sure, mSureStr, mSureColor, mSuredrawabe);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContinueCancelClick != null) {
                    // Passes the label set for this button, so a listener can tell the buttons
                    // apart only if their labels differ.
                    onContinueCancelClick.onContinueClicked(mSureStr);
                }
                // Dismisses after notifying, and also when no listener is set.
                dismiss();
            }
        });
        Button cancel = view.findViewById(FYResUtils.getId("fy_pop_cancel"));
        initButton(cancel, mCancelStr, mCancelColor, mCanceldrawabe);
        // A null or empty cancel label hides the cancel button, which gives a one-button dialog.
        cancel.setVisibility(FYStringUtils.isEmpty(mCancelStr) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContinueCancelClick != null) {
                    onContinueCancelClick.onCancelClicked(mCancelStr);
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * Shared by both buttons: sets the label, parses the text colour and replaces the background
     * only when one was given.
     */
    private void initButton(Button button, String text, String color, Drawable background) {
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        if (background != null) {
            button.setBackground(background);
        }
    }

    /**
     * 前startLen个字加粗；setLinkWeb(true)时点击链接交给OnContinueWebClick，否则由浏览器打开
     */
    private CharSequence contentText() {
        // Null content becomes empty text before HTML parsing; tags such as <b> and <a href>
        // become spans.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(FYStringUtils.clearNull(contentStr)));
        // The end is clamped to the rendered length, e.g. startLen 10 on a 4-character text bolds
        // characters 0 to 4; this bold is applied whether or not linkWeb is set.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(startLen, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When false, each URLSpan keeps its default tap behaviour of opening its URL with an
        // ACTION_VIEW intent.
        if (linkWeb) {
            // Each URLSpan is replaced by a ClickableSpan over the same range that reports the URL
            // to onContinueWebClick and does not open it; with no listener set, a tap does
            // nothing.
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onContinueWebClick != null) {
                            onContinueWebClick.onContinueClicked(span.getURL());
                        }
                    }
                }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Removing the original span leaves only the new handler on that range.
                text.removeSpan(span);
            }
        }
        return text;
    }

    /**
     * Setters only store values; they affect what onCreateView builds and do not update a dialog
     * already on screen.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setContent2Str(String content2Str) {
        this.content2Str = content2Str;
    }

    public void setmSureStr(String mSureStr) {
        this.mSureStr = mSureStr;
    }

    /**
     * Null or empty hides the cancel button.
     */
    public void setmCancelStr(String mCancelStr) {
        this.mCancelStr = mCancelStr;
    }

    public void setmSureColor(String mSureColor) {
        this.mSureColor = mSureColor;
    }

    public void setmCancelColor(String mCancelColor) {
        this.mCancelColor = mCancelColor;
    }

    public void setmSuredrawabe(Drawable mSuredrawabe) {
        this.mSuredrawabe = mSuredrawabe;
    }

    public void setmCanceldrawabe(Drawable mCanceldrawabe) {
        this.mCanceldrawabe = mCanceldrawabe;
    }

    public void setLinkWeb(boolean linkWeb) {
        this.linkWeb = linkWeb;
    }

    public void setContentLeft(boolean contentLeft) {
        this.contentLeft = contentLeft;
    }

    public void setStartLen(int startLen) {
        this.startLen = startLen;
    }

    public void setOnContinueCancelClick(OnContinueCancelClick onContinueCancelClick) {
        this.onContinueCancelClick = onContinueCancelClick;
    }

    public void setOnContinueWebClickClick(OnContinueWebClick onContinueWebClick) {
        this.onContinueWebClick = onContinueWebClick;
    }
}
