package review;

import tasks.TaskSource;

/**
 * The review-flow request the review service runs; a failed run fails the request's task.
 */
public final class ReviewFlowRequest implements Runnable {
    public final InAppReviewClient client;
    public final TaskSource source;
    public final TaskSource answerSource;

    public ReviewFlowRequest(InAppReviewClient client, TaskSource source, TaskSource answerSource) {
        this.client = client;
        this.source = source;
        this.answerSource = answerSource;
    }

    @Override
    public final void run() {
        InAppReviewClient.logger.info("requestReviewFlow (%s)", this.client.packageName);
    }
}
