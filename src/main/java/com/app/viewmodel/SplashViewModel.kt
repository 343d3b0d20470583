/*
 * Keeps a private repository and adds nothing beyond the inherited coroutine launcher.
 */
package com.app.viewmodel

import app.data.repository.SplashRepository
import com.app.viewmodel.base.BaseViewModel

class SplashViewModel(private val splashRepository: SplashRepository) : BaseViewModel()
