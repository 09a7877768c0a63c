package monetization;

/**
 * Screen that the rewarded ad gate reports back to.
 */
public interface Host {
    void onAdCancelled();

    void onAdClicked();

    void onAdCompleted();

    void onAdFailedToLoad();
}
