// Stand-in for the Google Play games leaderboards api: nothing is sent; score loads deliver an empty
// result and the leaderboard screens are plain intents that open nothing.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class Leaderboards {

    /** An empty score load: it carries no scores. */
    public static class LoadScoresResult {
    }

    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
            String leaderboardId, int timeSpan, int collection, int maxResults) {
        return new PendingResult<LoadScoresResult>(new LoadScoresResult());
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent();
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent();
    }
}
