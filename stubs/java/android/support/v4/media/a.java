// Stand-in for the ads query-info generation callback (QueryInfoGenerationCallback, moved here by the
// shrinker): onSuccess gets the generated query info, onFailure the reason.
package android.support.v4.media;

import app.ads.loader.AdLoader;

public abstract class a {
    public abstract void onSuccess(AdLoader queryInfo);

    public abstract void onFailure(String error);
}
