/*
 * Hands every message this Handler receives to the owning ExpressCallback's onMessage, without
 * filtering.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 将接收的消息转发给外层调用者
 */

class MessageRelay extends Handler {
    final ExpressCallback owner;

    MessageRelay(ExpressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.onMessage(msg);
    }
}
