// Stand-in for Answers (not served here): content the user passed on.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {

    public ShareEvent() {
        super("Share");
    }

    public ShareEvent putContentName(String name) {
        return put("contentName", name);
    }
}
