package com.gartevia.game.presentation;

/**
 * Entry point through which Hilt injects RewardActivity's fields.
 */
public interface RewardActivity_GeneratedInjector {
  void injectRewardActivity(RewardActivity rewardActivity);
}
