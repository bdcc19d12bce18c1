package com.welsaza.android.tracking

import android.content.Context
import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.model.business.User
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import unnamed.AppComponents
import unnamed.CrashReporter
import unnamed.ExceptionTask
import unnamed.Failures
import unnamed.LogTask
import unnamed.LogTree
import unnamed.TaskQueue
import unnamed.UserTask

object CrashlyticsTracker {
    private val crashlytics: CrashReporter? by lazy {
        AppComponents.getDefault().get(CrashReporter::class.java) as CrashReporter?
            ?: run {
                Failures.report("FirebaseCrashlytics component is not present.")
                null
            }
    }

    fun get(): TrackLogger = InternalTracker

    object InternalTracker : TrackLogger {
        override fun v(tag: String, msg: String) = Unit
        override fun d(tag: String, msg: String) = Unit
        override fun i(tag: String, msg: String) = Unit

        override fun e(tag: String, msg: String, t: Throwable?) {
            if (t is UnknownHostException || t is ConnectException || t is SocketTimeoutException) {
                return
            }

            if (t is SSLException) {
                return
            }

            val message = "$tag: $msg"
            val core = crashlytics!!.core
            val elapsed = System.currentTimeMillis() - core.startTime
            (core.executors.common as TaskQueue).submit(LogTask(core, elapsed, message, 0))
            if (t != null) {
                val exceptionCore = crashlytics!!.core
                (exceptionCore.executors.common as TaskQueue).submit(ExceptionTask(exceptionCore, t))
            }
        }

        override fun w(tag: String, msg: String, t: Throwable?) = Unit
        override fun accountCreated() = Unit
        override fun userProps(vararg pairs: Pair<String, Any?>) = Unit
        override fun revenue(type: String, price: Double, props: Map<String, Any>) = Unit
        override fun installReferrer(details: ReferrerDetails?) = Unit

        override fun error(e: Throwable) {
            val core = crashlytics!!.core
            (core.executors.common as TaskQueue).submit(ExceptionTask(core, e))
        }

        override fun event(name: String, props: Map<String, Any>) = Unit

        override fun login(context: Context, user: User) {
            val userCore = crashlytics!!.core
            (userCore.executors.common as TaskQueue).submit(UserTask(userCore, user.id.toString(), 0))
            val keyCore = crashlytics!!.core
            (keyCore.executors.common as TaskQueue).submit(UserTask(keyCore, user.id.toString(), 1))
        }

        override fun logout() {
            val core = crashlytics!!.core
            (core.executors.common as TaskQueue).submit(UserTask(core, "", 0))
        }
    }

    interface TrackLogger : TrackHub.Tracker, LogTree {
        override fun d(tag: String, msg: String)

        override fun e(tag: String, msg: String, t: Throwable?)

        override fun i(tag: String, msg: String)

        fun v(tag: String, msg: String)

        override fun w(tag: String, msg: String, t: Throwable?)
    }
}
