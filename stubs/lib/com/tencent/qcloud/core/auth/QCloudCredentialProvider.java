package com.tencent.qcloud.core.auth;

/**
 * Stand-in for the Tencent Cloud core SDK (not served by any registry): the source of signing
 * keys. The stand-in storage server needs no signature, so it has no members.
 */
public interface QCloudCredentialProvider {
}
