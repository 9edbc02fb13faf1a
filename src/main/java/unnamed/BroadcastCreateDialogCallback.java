/*
 * Buttons of the notice dialog shown after a task is created. Confirm closes that dialog, sends
 * the list-update broadcast and finishes the screen; the other two buttons do nothing.
 */
package unnamed;

import android.content.Intent;

/**
 * 包含在BroadcastCreateHandler中
 */
class BroadcastCreateDialogCallback implements DialogCallback {
    final BroadcastCreateHandler owner;

    BroadcastCreateDialogCallback(BroadcastCreateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.getTaskInfo().dismiss();
        owner.activity.sendBroadcast(new Intent("call.courier.list.update"));
        owner.activity.finish();
    }

    @Override
    public void onNeutral() {
        // do nothing
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
