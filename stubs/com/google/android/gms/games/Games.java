// Stand-in for the Google Play games entry point: its players, leaderboards and achievements apis
// send nothing, and the player is a nameless placeholder.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {
    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    public static class Player {
        public String getDisplayName() {
            return "";
        }
    }

    public static class Players {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return new Player();
        }
    }

    public static class Achievements {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent();
        }

        public void unlock(GoogleApiClient client, String achievementId) {
        }

        public void increment(GoogleApiClient client, String achievementId, int steps) {
        }
    }
}
