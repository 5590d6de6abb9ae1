package com.linkedin.audiencenetwork.core.internal.auth

import com.linkedin.audiencenetwork.core.SdkProperty
import com.linkedin.audiencenetwork.core.auth.AuthenticationService
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider

/**
 * [LanSdkDataProvider] of the core graph, created by its Dagger factory with the client's
 * application id and version, the SDK's version and the authentication service.
 */
internal class LanSdkDataProviderImpl(
    @SdkProperty("CLIENT_APPLICATION_ID") clientAppId: String,
    @SdkProperty("CLIENT_VERSION") clientVersion: String,
    @SdkProperty("LAN_SDK_VERSION") lanSdkVersion: String,
    authenticationService: AuthenticationService,
) : LanSdkDataProvider
