/*
 * Declares the hook Hilt calls to inject a RewardFragment.
 */
package com.gartevia.game.presentation.result;

public interface RewardFragment_GeneratedInjector {
  void injectRewardFragment(RewardFragment rewardFragment);
}
