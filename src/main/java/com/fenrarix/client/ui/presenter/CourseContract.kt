/*
 * Loads a course and submits a course application. The progress dialog is shown before each
 * request and dismissed whether the call succeeds or fails. Results are cast from the untyped
 * ResultSubscriber value; a null result is dropped after the dialog closes, and a non-null one
 * goes to the view's success callback.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Apply
import com.fenrarix.client.bean.Course
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class CourseContract {
    interface CourseView : BaseView {
        fun onGetCourseSuccess(course: Course)
        fun onApplySuccess(apply: Apply)
    }

    class CoursePresenter(view: CourseView) : BasePresenter<CourseView>(view) {
        fun getCourse(courseId: String) {
            view.showProgressDialog()
            Api.getCourse(courseId, object : ResultSubscriber() {
                fun handleBean(course: Course?) {
                    // Dismissing before the null check keeps the dialog from staying open on an
                    // empty response.
                    view.dismissProgressDialog()
                    if (course == null)
                        return

                    view.onGetCourseSuccess(course)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as Course?)
                }

                override fun onFailure(e: Throwable) {
                    // A failure closes the dialog but gives the view no error callback.
                    view.dismissProgressDialog()
                }
            })
        }

        fun applyCourse(courseId: String) {
            view.showProgressDialog()
            Api.applyCourse(courseId, object : ResultSubscriber() {
                fun handleBean(apply: Apply?) {
                    view.dismissProgressDialog()
                    if (apply == null)
                        return
                    // The Apply result goes to the view unchanged; what follows the application is
                    // decided in onApplySuccess.
                    view.onApplySuccess(apply)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as Apply?)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }
    }
}
