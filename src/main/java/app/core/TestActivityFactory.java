/*
 * Supplies values for a TestActivity. Kind 0 builds a NewsApiClient for the activity with true and
 * a UiLambdaDispatcher(2), and any other kind builds a NewsRepository.
 */
package app.core;

import com.elteren.news.radar.ui.test.TestActivity;

import kotlin.jvm.functions.Function0;

public final class TestActivityFactory implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ TestActivity activity;
    public /* synthetic */ TestActivityFactory(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                TestActivity this_$innerLazy = activity;
                int DEFAULT_FLAG = TestActivity.ZERO_VALUE;
                return new NewsApiClient(
                        this_$innerLazy,
                        true,
                        new UiLambdaDispatcher(2));
            default:
                TestActivity activity = this.activity;
                // The repository takes the activity's firstLazy value, which must be a
                // NewsApiClient or the cast throws.
                return new NewsRepository(
                        (NewsApiClient) activity.firstLazy.getValue());

        }
    }

}
