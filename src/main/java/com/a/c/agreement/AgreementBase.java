/*
 * Abstract RelativeLayout base whose subclasses must accept two separate click listeners, one for
 * a cancel action and one for an agree action.
 */
package com.a.c.agreement;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AgreementBase extends RelativeLayout {
    public AgreementBase(Context context) {
        super(context);
    }

    public abstract void setCancelListener(View.OnClickListener paramOnClickListener);

    public abstract void setAgreeListener(View.OnClickListener paramOnClickListener);
}
