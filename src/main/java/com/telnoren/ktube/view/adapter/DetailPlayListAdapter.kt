package com.telnoren.ktube.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ItemPlayListDBinding
import com.telnoren.ktube.listener.ItemActionListener
import com.telnoren.ktube.listener.ItemDragListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnItemDeleteListener
import com.telnoren.ktube.listener.OnMovedCompletionListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo

/**
 * 재생 목록 선택창 상세 리스트
 */
class DetailPlayListAdapter(
    var context: Context,
    var masterIndex: Int,                       // 마스터 인덱스
    var detailPlayListArr: PlayListDetailArray, // 플레이리스트 디테일 메모리 저장어레이
    var currentTubeArr: TubeArray,              // 현재 재생 목록 어레이
    var itemClickListener: OnItemClickListener, // 아이템 클릭 리스너
    var itemDragListener: ItemDragListener,
    var onMovedCompletionListener: OnMovedCompletionListener,
    var onItemDeleteListener: OnItemDeleteListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemActionListener {

    /** 겹침 방지 체크 */
    companion object {
        /**
         * Shared by every adapter instance because it lives in the companion object. While false,
         * row clicks are ignored until the handler resets it.
         */
        var isOverlapCheck = true
    }

    private var mBinding : ItemPlayListDBinding ?= null // 바인딩 객체
    private val binding get() = mBinding!!


    /** @see 앱 링크 아이템 중복 방지 타임 핸들러 */
    class TimeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            isOverlapCheck = true
            // Drops any other queued reset, so only one pending reset remains after it runs.
            this.removeMessages(0)
        }
    }
    /** @see 핸들러 생성 */
    private val timeHandler = TimeHandler()

    /** @see 아이템 뷰 홀더 */
    inner class ViewHolder(val binding : ItemPlayListDBinding) : RecyclerView.ViewHolder(binding.root) {
        init {

            binding.rootCl.setOnClickListener {

                // 겹침 방지
                if(isOverlapCheck) {

                    // 리스너 중복 방지
                    if(adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                    // 아이템 클릭 리스너
                    itemClickListener.onItemClickListener(adapterPosition)

                    isOverlapCheck = false
                    // Re-enables clicks 300 ms after a handled tap. Taps inside that window only
                    // send another delayed reset and are otherwise dropped.
                    timeHandler.sendEmptyMessageDelayed(0, 300)
                } else {

                    // 겹침 처리
                    timeHandler.sendEmptyMessageDelayed(0, 300)

                }
            }
        }

    } // end of class


    override fun changeMoveEvent() {
        onMovedCompletionListener.onMovedCompletion()
    }//--------------------------------------------------------------------


    /** @see 아이템 개수 */
    override fun getItemCount(): Int {
        // Row count follows the current play array, not detailPlayListArr, which holds rows for
        // every master index.
        return currentTubeArr.size
    }//--------------------------------------------------------------------


    /** @see 바인드 뷰 홀더 */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as ViewHolder

        // 모델 및 객체 생성
        val targetVo = currentTubeArr.get(position)

        val binding = vh.binding // 코드 가이드성을 위한 편리성 추가

        binding.titleTv.text = targetVo.strTitle
        binding.artistTv.text = targetVo.strGroupName

        Glide.with(context)
            .load(targetVo.strIcon)
            .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context, 4)))
            .placeholder(R.drawable.ic_img_thumbnail_none)
            .error(R.drawable.ic_img_thumbnail_none)
            .into(binding.thumbIv)

        // 터치 이벤트 리스너 (누르는 순간 드래그 시작)
        binding.moreIv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Returning false lets the touch continue to the view, so only the press starts
                // the drag.
                itemDragListener.onStartDrag(holder)
            }
            false
        }

    }//--------------------------------------------------------------------


    /** @see 크리에이트 뷰 홀더 */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Holds only the most recently inflated row. Each holder keeps its own binding, so binding
        // is only used to pass this one on.
        mBinding = ItemPlayListDBinding.inflate(LayoutInflater.from(context), parent, false)

        return ViewHolder(binding)
    }//--------------------------------------------------------------------


    /** @see 터치 이벤트 위한 인터페이스 */
    override fun onItemDelete(position: Int) {
        onItemDeleteListener.onDeleteListener(position)
    }


    /** @see 아이템 이동 인터페이스 */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // 목적지, 이동 위치 같은 경우 처리 필요 없음
        if (fromPosition == toPosition) return

        // 실제 포지션 변경 로직 -----------------------------------------------

        // 이동할 오브젝트 저장
        var movingObject: PlayListDetailVo? = null
        // Matched by appLinkId inside the rows whose mId equals masterIndex. If two rows share an
        // appLinkId, the last match wins.
        var targetObject: Any? = null

        // DB playListDetail List 포지션 변경
        for (i in 0 until detailPlayListArr.size) {

            // 메인 플레이 리스트 인덱스
            if (detailPlayListArr.get(i).mId == masterIndex) {

                // 포지션 교체 전 링크 아이디 저장
                for (t in 0 until currentTubeArr.size) {

                    // 이동할 오브젝트
                    if (detailPlayListArr.get(i).appLinkId ==  currentTubeArr.get(fromPosition).nAppLinkId) {
                        // The inner loop over t never uses t, so the same check repeats
                        // currentTubeArr.size times with the same result.
                        movingObject = detailPlayListArr.get(i)
                    }

                    // 목적지 오브젝트
                    if (detailPlayListArr.get(i).appLinkId ==  currentTubeArr.get(toPosition).nAppLinkId) {
                        targetObject = detailPlayListArr.get(i)
                    }
                }
            }
        }

        // With no match, only currentTubeArr is reordered and detailPlayListArr stays as it was.
        if(movingObject != null) {

            // 이동 전 삭제
            detailPlayListArr.remove(movingObject)
            // 이동 시키고자 하는 사용자 드롭 위치에 삽입
            detailPlayListArr.add((targetObject as PlayListDetailVo).skey,movingObject)

        }

        // 현재 재생 목록 포지션 변경

        val fromValue = currentTubeArr.removeAt(fromPosition)

        // After removeAt, later indices shift down by one. So inserting at toPosition puts the
        // item where the drop landed, in both drag directions.
        currentTubeArr.add(toPosition, fromValue)

        // 포지션 변경 알림
        notifyItemMoved(fromPosition, toPosition)

        // skey 기준 재정렬
        detailPlayListArr.sortSkey()

    }//--------------------------------------------------------------------


}//[[DetailPlayListAdapter]] -------------------------------------------------------------------
