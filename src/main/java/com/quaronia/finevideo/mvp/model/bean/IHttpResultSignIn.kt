/*
 * A marker type for sign-in replies that adds nothing to IHttpResult.
 */
package com.quaronia.finevideo.mvp.model.bean

interface IHttpResultSignIn<T> : IHttpResult<T>
