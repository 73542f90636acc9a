package com.kakao.adfit.e

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

class y(
    targetView: View,
    minWidth: Int = 0,
    minHeight: Int = 0,
    minRatio: Float = 0.5f, // 0f ~ 1.0f
    overlayMaxAlpha: Float =
        w.m.a(targetView.context), // 0f ~ 1.0f
    checkInterval: Long = 500, // ms
) {
    private val d = targetView
    private val e = minWidth
    private val f = minHeight
    private val g = minRatio
    private val h = overlayMaxAlpha
    private val i = checkInterval

    private val a = Handler(Looper.getMainLooper())
    private var c = false

    private val b = CopyOnWriteArrayList<a>()

    private fun c(): Boolean = x.a(d, e, f, g, h)

    private fun d(): Boolean =
        (com.kakao.adfit.e.g.f(d.context) || !com.kakao.adfit.e.g.e(d.context)) &&
            c()

    private fun updateViewable() {
        val newViewable = d()

        b.forEach { it.a(newViewable) }

        // 노출 중이고 구독자가 남아 있으면 다음 검사를 예약
        if (c && b.isNotEmpty()) {
            a.postDelayed(z(::updateViewable), i)
        }
    }

    private fun b(subscription: a) {
        if (b.isEmpty()) return

        b.remove(subscription)
        if (c && !b.isEmpty()) return

        b()
    }

    fun a(): Boolean = c

    /**
     * 광고 화면 노출 여부를 설정한다.
     *
     * 광고 화면 노출 여부에 따라 [구독자에게 전달되는 정보][a.a] 뿐만 아니라
     * 내부적으로 관리하던 [트래킹 타이머][Handler.postDelayed]의 상태를 변경한다.
     */
    fun a(viewable: Boolean) {
        if (this.c != viewable) {
            this.c = viewable

            if (b.isNotEmpty()) {
                if (viewable) {
                    updateViewable()
                } else {
                    b()
                }
            }
        }
    }

    private fun b() {
        b.forEach { it.a(false) }
        a.removeCallbacksAndMessages(null)
    }

    /**
     * 광고 화면 트래킹 상태를 구독한다.
     *
     * 해당 메소드를 호출하면 트래킹을 시작한다.
     *
     * 트래킹은 한 번만 구독되어도 수행된다. 모든 구독이 해제되면 트래킹도 종료된다.
     *
     * @param listener 구독할 자가 새로운 노출 상태를 통보할 콜백
     * @return [트래킹][y]의 구독을 해제할 수 있는 객체를 반환
     */
    fun a(listener: (Boolean) -> Unit): j =
        y.a(this, listener).also { a(it) }

    private fun a(subscription: a) {
        // 처음 시작인데 이미 트래킹 중일 경우, 처음 구독할 수 있게 바로 이후에 업데이트
        if (c && b.isEmpty()) {
            a.post {
                if (a() && b.isNotEmpty())
                    updateViewable()
            }
        }
        b.add(subscription)
    }

    class a(
        private val c: y,
        private val d: (Boolean) -> Unit,
    ) : j {
        private var b = false

        /**
         * 광고 화면 트래킹에 대한 구독을 해제한다.
         */
        override fun a() {
            if (b()) return

            c.b(this)
        }

        fun b(): Boolean = b

        fun a(newViewable: Boolean) {
            if (b()) return

            d(newViewable)
        }
    }
}
