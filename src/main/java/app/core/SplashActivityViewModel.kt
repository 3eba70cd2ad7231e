package app.core

import com.elteren.news.radar.ui.splash.SplashActivity

/** The splash screen's view model, under the getter name its compiled lambdas call. */
fun SplashActivity.getViewModel(): FeedStartManager = viewModel
