package com.zenvitec.buzzad.benefit.core.ad.data.service;

import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;

import tf.b_2;

import th.a_2;

/**
 * Builds CreativeSupplementServiceImpl from two providers. It keeps no instance, so every get()
 * returns a new service.
 */
public final class CreativeSupplementServiceImpl_Factory implements b_2<CreativeSupplementServiceImpl> {
  public final a_2<BuzzCoviAgent> agentProvider;

  public final a_2<BuzzAdSessionRepository> repositoryProvider;

  public CreativeSupplementServiceImpl_Factory(a_2<BuzzCoviAgent> agentProvider,
      a_2<BuzzAdSessionRepository> repositoryProvider) {
    this.agentProvider = agentProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreativeSupplementServiceImpl get() {
    // Both providers are asked again on each call, agent first and then repository.
    return newInstance(agentProvider.get(), repositoryProvider.get());
  }

  public static CreativeSupplementServiceImpl_Factory create(
      a_2<BuzzCoviAgent> agentProvider, a_2<BuzzAdSessionRepository> repositoryProvider) {
    return new CreativeSupplementServiceImpl_Factory(agentProvider, repositoryProvider);
  }

  public static CreativeSupplementServiceImpl newInstance(BuzzCoviAgent agent,
      BuzzAdSessionRepository repository) {
    return new CreativeSupplementServiceImpl(agent, repository);
  }
}
