/*
 * Builds a confirmation panel that asks whether to reject the agreement and quit the game. The
 * panel holds a header, a message text and a two-button bar over a rounded, translucent black
 * background. The constructor calls setupLayout, which stores the context before any sizing,
 * creates the children and adds them in a fixed order. Callers then attach handlers with
 * setAgreeListener and setCancelListener, which route to the bar's right and left buttons.
 */
package com.a.c.agreement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.splash.util.DrawableFactory;
import com.app.splash.util.ScreenScale;
import com.a.c.b.widget.DualButtonBar;

public class ExitConfirmView extends AgreementBase {
    /**
     * Assigned first in setupLayout, because dpToPxSize and dpToPxHeight read it; any sizing done
     * before that assignment would see a null context.
     */
    private Context context;
    private DualButtonBar buttons;
    
    private int spareIntA;
    private int spareIntB;

    /**
     * Field initializers run before the rest of the constructor body, so this text is already set
     * when setupLayout reaches createMessageText.
     */
    private String exitMessage = "您确定要拒绝本游戏用户协议及隐私政策指引吗？ 拒绝后将直接退出游戏客户端。";

    public ExitConfirmView(Context ctx) {
        super(ctx);
        setupLayout(ctx);
    }

    /**
     * 0xCC000000 is black at alpha 0xCC (204 of 255, about 80% opacity). The corner radius of 30
     * is in raw pixels, not scaled like the other sizes in this class.
     */
    private void applyRoundedBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(30);
        setBackground(bg);
    }

    private void setupLayout(Context ctx) {
        this.context = ctx;
        RelativeLayout headerView = createHeader(ctx);
        buttons = new DualButtonBar(ctx);
        buttons.setButtonsVisible(true, true);
        buttons.setLeftText("");
        buttons.setRightText("");
        buttons.setLeftTextColor(-10329502);
        buttons.setBackgroundColor(Color.TRANSPARENT);
        // The left button gets the cancel drawables and the right gets the other_agree drawables;
        // each side is built from a plain drawable and its _select variant.
        buttons.setLeftBackground(DrawableFactory.createSelectorDrawable(DrawableFactory.loadSupersdkIconDrawable(ctx, "yz_cancel"),
        		DrawableFactory.loadSupersdkIconDrawable(ctx, "yz_cancel_select")));
        buttons.setRightBackground(DrawableFactory.createSelectorDrawable(DrawableFactory.loadSupersdkIconDrawable(ctx, "other_agree"),
        		DrawableFactory.loadSupersdkIconDrawable(ctx, "other_agree_select")));
        // The bar is 560 scaled units wide and 80 high, centered horizontally and lifted 40 units
        // above the bottom edge; width scales with screen width and height with screen height.
        RelativeLayout.LayoutParams buttonsLp = new RelativeLayout.LayoutParams(dpToPxSize(560),dpToPxHeight(80));
        buttonsLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonsLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonsLp.bottomMargin = dpToPxHeight(40);
        TextView agreeView = createMessageText(ctx);
        // Children are added in this order, so the button bar, added last, draws above the header
        // and the message wherever they overlap.
        addView(headerView);
        addView(agreeView);
        addView(buttons, buttonsLp);
        
        // This panel uses a GradientDrawable background and sets no outline clipping, unlike the
        // two agreement views.
        applyRoundedBackground();
    }
    
    /**
     * 创建协议标题
     */
    private RelativeLayout createHeader(Context context) {
        // The header band is 130 scaled units tall and pinned to the top; the title inside it sits
        // 35 units down, centered and drawn bold through the paint's fake-bold flag.
        RelativeLayout.LayoutParams RP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPxHeight(130));
        RP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout layout = new RelativeLayout(context);

        TextView title = new TextView(context);
        title.setText("");
        title.setTextSize(16);
        title.getPaint().setFakeBoldText(true);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setTextColor(0xffffffff);
        titleLp.topMargin = dpToPxHeight(35);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(title, titleLp);
        
        layout.setLayoutParams(RP);
        return layout;
    }

    /**
     * 创建退出确认提示文本框
     */
    private TextView createMessageText(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(14);
        view.setTextColor(0xffffffff);
        view.setText(exitMessage);
        view.setPadding(2, 2, 2, 2);
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The message starts 160 scaled units from the top, which is below the 130-unit header
        // band, with 40 units of left margin and 35 of right.
        params.topMargin = dpToPxHeight(160);
        params.leftMargin = dpToPxSize(40);
        params.rightMargin = dpToPxSize(35);
        view.setLayoutParams(params);

        // Adds 3 pixels of extra spacing between lines, with a multiplier of 1 so the base line
        // height is unchanged.
        view.setLineSpacing(3, 1);
        return view;
    }
    
    // ====================================[处理屏幕自适应]====================================================

    protected int dpToPxSize(int dp) {
        // Scales against screen width; it is used for widths and horizontal margins.
        return ScreenScale.scaleByWidth(context, dp);
    }

    protected int dpToPxHeight(int dp) {
        // Scales against screen height; it is used for heights and vertical margins.
        return ScreenScale.scaleHeight(context, dp);
    }

    // ====================================[构建协议页面对外提供的方法]====================================================
    /**
     * 设置点击“同意”按钮的监听器
     */
    @Override
    public void setAgreeListener(View.OnClickListener listener) {
        // Goes to the bar's right button, the one given the other_agree drawables in setupLayout.
        buttons.setRightClickListener(listener);
    }

    /**
     * 设置点击“取消”按钮的监听器
     */
    @Override
    public void setCancelListener(View.OnClickListener listener) {
        // Goes to the bar's left button, the one given the cancel drawables in setupLayout.
        buttons.setLeftClickListener(listener);
    }
}
