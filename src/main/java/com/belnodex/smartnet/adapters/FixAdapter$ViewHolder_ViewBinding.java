/*
 * Butter Knife binding for FixAdapter.ViewHolder. The constructor looks up the five TextViews by
 * ID in the row view and assigns them to the holder's fields, and unbind sets them back to null.
 */
package com.belnodex.smartnet.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodex.smartnet.R;

public class FixAdapter$ViewHolder_ViewBinding<T extends FixAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FixAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes
    // findRequiredViewAsType throw with the quoted field name in its message.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_id, "field 'amount'", TextView.class);
    target.talktime = Utils.findRequiredViewAsType(source, R.id.tilktime_id, "field 'talktime'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.validity_id, "field 'validity'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description_id, "field 'description'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type_id, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.talktime = null;
    target.validity = null;
    target.description = null;
    target.type = null;

    this.target = null;
  }
}
