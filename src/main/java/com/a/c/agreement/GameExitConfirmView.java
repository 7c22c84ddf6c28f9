/*
 * Draws a rounded, light-grey card with a title bar at the top, a fixed message below it and a
 * two-button bar pinned to the bottom. buildContent runs once from the constructor and assigns
 * appContext before any size is computed, because scaleWidth and scaleHeight read it. The left
 * button takes the cancel listener and the right one the agree listener, so those setters work
 * only after construction.
 */
package com.a.c.agreement;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.splash.util.DrawableFactory;
import com.app.splash.util.ScreenScale;
import com.a.c.b.widget.DualButtonBar;

public class GameExitConfirmView extends AgreementBase {

    private Context appContext;
    private int contentHeight;
    private int contentWidth;
    private DualButtonBar buttonBar;
    private String agreementText = "\u60a8\u786e\u5b9a\u8981\u62d2\u7edd\u672c\u6e38\u620f\u7528\u6237\u534f\u8bae\u53ca\u9690\u79c1\u653f\u7b56\u6307\u5f15\u5417\uff1f \u62d2\u7edd\u540e\u5c06\u76f4\u63a5\u9000\u51fa\u6e38\u620f\u5ba2\u6237\u7aef\u3002";


    public GameExitConfirmView(Context context) {
        super(context);
        buildContent(context);
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xfff5f5f5);
        // The 30 px corner radius matches the outline RoundOutlineProvider gives the other
        // agreement cards.
        drawable.setCornerRadius(30f);
        this.setBackground(drawable);
    }

    private void buildContent(Context context) {
        appContext = context;

        RelativeLayout title = createTitleBar(context);
        // Both buttons are shown; their look comes from the selector drawables set below.
        buttonBar = new DualButtonBar(context);
        buttonBar.setButtonsVisible(true, true);
        buttonBar.setLeftText("");
        buttonBar.setRightText("");
        buttonBar.setLeftTextColor(0xff626262);
        // A colour of 0 is fully transparent, so the card's background shows behind the buttons.
        buttonBar.setBackgroundColor(0);


        // Each button background is a selector built from a pair of icon drawables loaded by name.
        buttonBar.setLeftBackground(DrawableFactory.createSelectorDrawable(
                DrawableFactory.loadSupersdkIconDrawable(context, "yz_cancel"),
                DrawableFactory.loadSupersdkIconDrawable(context, "yz_cancel_select")
        ));

        buttonBar.setRightBackground(DrawableFactory.createSelectorDrawable(
                DrawableFactory.loadSupersdkIconDrawable(context, "yz_agree"),
                DrawableFactory.loadSupersdkIconDrawable(context, "yz_agree_select")
        ));

        // 560 by 80 are design sizes that ScreenScale turns into pixels; the bar is centred and
        // sits 40 scaled units above the bottom edge.
        LayoutParams buttonParams = new LayoutParams(scaleWidth(560), scaleHeight(80));

        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = scaleHeight(40);

        // Its top margin of 160 places the message 30 units below the 130-high title bar.
        TextView textView = createAgreementText(context);
        // Children added later draw over earlier ones, and the button bar is added last.
        this.addView(title);
        this.addView(textView);
        this.addView(buttonBar, buttonParams);

        applyBackground();
    }

    private TextView createAgreementText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(14f);
        textView.setTextColor(0xff333333);
        textView.setText(agreementText);
        textView.setPadding(2, 2, 2, 2);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.topMargin = scaleHeight(160);
        textParams.leftMargin = scaleWidth(40);
        textParams.rightMargin = scaleWidth(35);
        textView.setLayoutParams(textParams);
        textView.setLineSpacing(3f, 1f);

        return textView;
    }

    private RelativeLayout createTitleBar(Context context) {
        // The title strip spans the full width and is 130 scaled units high; its text is centred
        // and sits 35 units from the top.
        LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(130));
        pl.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView textView = new TextView(context);
        textView.setText("");
        textView.setTextSize(16f);
        // Fake bold thickens the strokes through the paint, so no bold typeface is needed.
        textView.getPaint().setFakeBoldText(true);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setTextColor(0xff313131);
        lp.topMargin = scaleHeight(35);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(textView, lp);
        relativeLayout.setLayoutParams(pl);

        return relativeLayout;
    }

    protected int scaleWidth(int width) {
        return ScreenScale.scaleWidth(appContext, width);
    }

    protected int scaleHeight(int height) {
        return ScreenScale.scaleHeight(appContext, height);
    }

    /**
     * Cancel goes to the left button and agree, below, to the right one.
     */
    @Override
    public void setCancelListener(View.OnClickListener listener) {
        buttonBar.setLeftClickListener(listener);
    }

    @Override
    public void setAgreeListener(View.OnClickListener listener) {
        buttonBar.setRightClickListener(listener);
    }

}
