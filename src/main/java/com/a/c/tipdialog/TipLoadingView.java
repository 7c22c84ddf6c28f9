/*
 * Builds a vertical card of tip strings chosen by device locale: a header, a row holding a
 * spinner, a countdown label and a title, and one randomly picked tip line. The constructor runs
 * detectLocale first and buildLayout second, because buildLayout reads the chosen array through
 * getTip. After construction, only the countdown label changes, through setTipText, which the
 * dialog and activity timers call on each tick.
 */
package com.a.c.tipdialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.core.base.gateway.util.display.DensityUtil;
import com.app.splash.util.RoundedBackgroundDrawable;
import com.a.c.b.widget.LoadingView;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.Random;

public class TipLoadingView extends LinearLayout {
    /**
     * These are the tips for the detected locale. Index 0 feeds the header, index 1 the title, and
     * indices 2 through 5 form the pool for the random line.
     */
    private String[] tips;
    private TextView tipText;
    private ImageView spinner;
    private String languageCode;
    private String countryCode;

    /**
     * Reads tips[i] and logs it, returning an empty string instead of null when the array is
     * missing or empty or the entry is empty. Callers pass indices up to 5, so the array needs at
     * least six entries.
     */
    private String getTip(int i) {
        String content = null;
        if (tips != null && tips.length > 0) {
            content = tips[i];
        }
        BCoreLog.d("index: " + i + " ,value: " + content);
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        return "";
    }

    /**
     * Builds a rotation about the view's centre that turns once per second at constant speed and
     * repeats indefinitely.
     */
    private RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);

        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    /**
     * Assembles three vertical rows: the header, the horizontal bar, and the random tip. The card
     * is 278 dp wide and fills its parent's height.
     */
    private void buildLayout(Context context) {
        createRotateAnimation();

        Canvas canvas = new Canvas();
        LoadingView spinner = new LoadingView(context);

        spinner.draw(canvas);

        // The spinner is a 20 dp square, and the countdown text sits 8 dp to its right through
        // left padding.
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 20f), DensityUtil.dpToPx(context, 20f));
        tipText = createTipTextView(context);

        LinearLayout spinnerAndTipLayout = new LinearLayout(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The 30 dp top margin and 12 dp bottom margin separate the bar from the header above it
        // and the random tip below it.
        barParams.topMargin = DensityUtil.dpToPx(context, 30f);
        barParams.bottomMargin = DensityUtil.dpToPx(context, 12f);
        spinnerAndTipLayout.setLayoutParams(barParams);
        spinnerAndTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        spinnerAndTipLayout.setGravity(Gravity.CENTER);
        spinnerAndTipLayout.addView(spinner, spinnerParams);
        tipText.setPadding(DensityUtil.dpToPx(context, 8f), 0, 0, 0);
        spinnerAndTipLayout.addView(tipText);


        TextView titleTextView = createTextView(context);
        titleTextView.setTextColor(0xff666666);
        titleTextView.setText(getTip(1));
        spinnerAndTipLayout.addView(titleTextView);

        TextView randomTipTextView = createTextView(context);
        randomTipTextView.setTextSize(13f);
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so the line shows one of tips[2] to tips[5]; a draw of 1 shows
        // tips[3].
        randomTipTextView.setText(getTip(rand.nextInt(4) + 2));
        LinearLayout.LayoutParams tipTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 30 dp side margins and centred gravity keep long tips wrapped inside the card.
        tipTextLayoutParams.leftMargin = DensityUtil.dpToPx(context, 30f);
        tipTextLayoutParams.rightMargin = DensityUtil.dpToPx(context, 30f);
        randomTipTextView.setLayoutParams(tipTextLayoutParams);
        randomTipTextView.setGravity(Gravity.CENTER);

        // In this vertical layout, the order of the addView calls fixes the top-to-bottom order of
        // the rows.
        addView(createHeaderView(context));
        addView(spinnerAndTipLayout);
        addView(randomTipTextView);

        setBackgroundDrawable(new RoundedBackgroundDrawable(context, 0xfff4f6f8, DensityUtil.dpToPx(context, 2f)));
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 278f), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates a header strip 44 dp tall with centred white text taken from tips[0].
     */
    private TextView createHeaderView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 44f)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        // Only the top corners are rounded
        float[] rids = {DensityUtil.dpToPx(context, 2f), DensityUtil.dpToPx(context, 2f), DensityUtil.dpToPx(context, 2f), DensityUtil.dpToPx(context, 2f), 0, 0, 0, 0};
        textView.setBackgroundDrawable(new RoundedBackgroundDrawable(0xfff5a623, rids));
        textView.setText(getTip(0));
        return textView;
    }

    public TipLoadingView(Context context) {
        super(context);
        detectLocale(context);
        buildLayout(context);
    }

    private ImageView createSpinnerView(Context context) {
        ImageView spinner = new ImageView(context);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 20f), DensityUtil.dpToPx(context, 20f)));
        return spinner;
    }

    private TextView createTipTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xfff5a623);
        return textView;
    }

    /**
     * Sets languageCode and countryCode, lowercased from the system locale, only when
     * BCoreUrls.getInstance().isForeign() is true. It then picks the matching row of
     * TipTexts.contents as the tips array.
     */
    private void detectLocale(Context context) {
        if (BCoreUrls.getInstance().isForeign()) {
            // Both codes are reset before the system locale is read, so a locale with no language
            // or country part keeps the reset value.
            languageCode = countryCode = "";

            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale sysLocale = config.locale;
            String lang = sysLocale.getLanguage();
            if (!TextUtils.isEmpty(lang)) {
                languageCode = lang.toLowerCase();
            }
            String country = sysLocale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                countryCode = country.toLowerCase();
            }
            if (!TextUtils.isEmpty(sysLocale.getDisplayName()) && sysLocale.getDisplayName().contains("")) {
                if (sysLocale.getDisplayName().contains("")) {
                    countryCode = "";
                } else {
                    countryCode = "";
                }
            }
            if (!TextUtils.isEmpty(sysLocale.getDisplayName()) && sysLocale.getDisplayName().contains("")) {
                countryCode = "";
            }
            if (!TextUtils.isEmpty(sysLocale.getDisplayName()) && sysLocale.getDisplayName().contains("")) {
                countryCode = "";
            }
        } else {
            languageCode = "";
            countryCode = "";
        }
        BCoreLog.d("\u662f\u5426\u4e3a\u6d77\u5916\u6e38\u620f: " + BCoreUrls.getInstance().isForeign());
        BCoreLog.d("" + languageCode + "_" + countryCode);
        // Match "language_country" first, then the language alone, else fall back to the first entry
        int index = -1;
        // For a system locale of English in the United States, this loop tries the key en_us, and
        // the loop below tries en.
        for (int i = 0; i < TipTexts.localeKeys.length; i++) {
            if (TipTexts.localeKeys[i].equals(languageCode + "_" + countryCode)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            tips = TipTexts.contents[index];
        } else {
            for (int i = 0; i < TipTexts.localeKeys.length; i++) {
                if (TipTexts.localeKeys[i].equals(languageCode)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                tips = TipTexts.contents[index];
            } else {
                // If neither lookup matches, row 0 is used, so tips is not left null for getTip.
                index = 0;
                tips = TipTexts.contents[0];
            }
        }
        BCoreLog.d("index: " + index + " ,CONTENT: " + tips.toString());
    }


    /**
     * Creates a text view with dark grey text; buildLayout uses it for the title and for the
     * random tip line.
     */
    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff4a4a4a);
        return textView;
    }

    /**
     * Clears any animation on the spinner field and does nothing while that field is null.
     */
    public void stopSpinner() {
        if (spinner != null) {
            spinner.clearAnimation();
        }
    }

    /**
     * Updates the countdown label with the seconds left on each timer tick. The null check covers
     * any call made before buildLayout has created the label.
     */
    public void setTipText(String tipText) {
        if (this.tipText != null) {
            this.tipText.setText(tipText);
        }
    }

}
