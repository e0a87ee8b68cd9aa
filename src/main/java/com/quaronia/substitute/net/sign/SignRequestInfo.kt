package com.quaronia.substitute.net.sign

/**
 * What a request signs: the same model the finevideo signers use.
 */
typealias SignRequestInfo = com.quaronia.finevideo.module.aieffect.net.sign.SignRequestInfo
