/*
 * Tracks the press state of LinkSpan links in a TextView. It turns the touch point into a
 * character offset, marks the span there pressed on down and released on up, and selects that
 * span's range. A touch away from any link clears the selection and releases every link. It always
 * returns false, so the view's own touch handling still receives the event.
 */
package com.a.c.agreement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 为文本控件配置触摸监听器，在按下与抬起时切换链接文本的高亮状态
 */
class GameAgreementLinkTouchListener implements View.OnTouchListener {
	final GameAgreementView owner;
	GameAgreementLinkTouchListener(GameAgreementView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			Spannable spannable = (Spannable) tv.getText();
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
				// Touch coordinates are made relative to the text layout: for example, x 120 with
				// 20 px of left padding and no scroll gives 100.
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= tv.getTotalPaddingLeft();
				y -= tv.getTotalPaddingTop();
				x += tv.getScrollX();
				y += tv.getScrollY();

				Layout layout = tv.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				LinkSpan[] link = spannable.getSpans(off, off, LinkSpan.class);
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_DOWN) {
						for (LinkSpan l : link) {
						    l.setPressed(true);
                        }
					} else if (action == MotionEvent.ACTION_UP) {
						for (LinkSpan l : link) {
						    l.setPressed(false);
                        }
					}
					Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
					tv.invalidate();
					return false;
				} else {
					Selection.removeSelection(spannable);
					LinkSpan[] allSpans = spannable.getSpans(0, spannable.length(), LinkSpan.class);
					for (LinkSpan l: allSpans) {
					    l.setPressed(false);
                    }					
				}
			}
		}
		return false;
	}
}
