/*
 * Groups thirteen nested callback interfaces, each with a single method, for clicks on list items,
 * ads, questions, answers and orders. Callers implement the nested type that fits their row; the
 * outer interface declares no methods of its own.
 */
package com.zk.organ.ui.listener;

import android.view.View;

import com.zk.organ.trunk.entity.CompanyCourseEntity;
import com.zk.organ.trunk.entity.HomeAdItemEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.ShareEntity;

/**
 * Implementing this outer type alone gives no callback; implement one of the nested interfaces
 * instead.
 */
public interface OnItemClickListener {

    interface ItemClickView {
        void onItemClick(View view);
    }

    interface QuestionItemClick {
        void onItemClick(int position, QuestionEntity questionEntity);
    }

    interface QuestionCancelFocusClick {
        void onItemFocusClick(String questionId, int position);
    }

    /**
     * Unlike QuestionCancelFocusClick, this passes both the question id and the answer id, so an
     * answer can be found within its question.
     */
    interface AnswerCancelFocusClick {
        void onItemFocusClick(String questionId, String answerId, int position);
    }

    interface ItemClick {
        void onItemClick();
    }

    interface OrderItemClick {
        void onItemClick(OrderDetailsEntity orderEntity);
    }

    interface ItemClicks {
        void onItemClick(String id, String name);
    }

    interface ItemDelClick {
        void onItemDelClick(int position);
    }

    interface PositionClick {
        void onPosition(int position);
    }

    interface AdClick {
        void onClick(HomeAdItemEntity entity);
    }

    interface ProvePositionClick {
        void setItemClick(View view, ShareEntity shareEntity, int position);
    }

    /**
     * Passes the whole course entity along with its row position, so the handler does not have to
     * look the item up again.
     */
    interface ItemHorizontalClick {
        void onItemHorizontalClick(CompanyCourseEntity companyCourseEntity, int position);
    }

    interface DownImgClick {
        void  onClick(String url);
    }

}
