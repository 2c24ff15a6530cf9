// Stand-in for Answers (not served here): a screen or content that was viewed.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent() {
        super("ContentView");
    }

    public ContentViewEvent putContentName(String name) {
        return put("contentName", name);
    }
}
