/*
 * Binds the five TextView fields of StatusRechargeAdapter.ViewHolder to views in the given row by
 * id, and clears them again on unbind.
 */
package com.belnodex.smartnet.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodex.smartnet.R;

public class StatusRechargeAdapter$ViewHolder_ViewBinding<T extends StatusRechargeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StatusRechargeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to TextView; the quoted text names the field in the
    // error raised if the view is absent. talktime is bound to tilktime_id.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_id, "field 'amount'", TextView.class);
    target.talktime = Utils.findRequiredViewAsType(source, R.id.tilktime_id, "field 'talktime'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.validity_id, "field 'validity'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description_id, "field 'description'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type_id, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind, after target was set to null, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.talktime = null;
    target.validity = null;
    target.description = null;
    target.type = null;

    // Dropping the holder reference marks these bindings as cleared for the check above.
    this.target = null;
  }
}
