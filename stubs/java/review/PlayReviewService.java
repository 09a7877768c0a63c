// Stand-in for the Play Store's in-app review service: it takes a review-flow request, runs it
// and completes the task source with a review-flow answer (a Bundle), or with a test's failure.
package review;

import android.os.Bundle;

import tasks.TaskSource;

public final class PlayReviewService {
    /** Test hook: when set, the next answers are this failure instead of a review flow. */
    public static Exception failure;
    /** Test hook: how many requests the service received. */
    public static int requests;

    public void submit(ReviewFlowRequest request, TaskSource source) {
        requests++;
        request.run();
        if (failure != null) {
            source.setException(failure);
            return;
        }
        Bundle answer = new Bundle();
        answer.putString("package", request.client.packageName);
        source.setResult(answer);
    }
}
