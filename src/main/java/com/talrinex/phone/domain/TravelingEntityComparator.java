/*
 * Orders TravelingEntity items by descending rank: with o1 at rank 5 and o2 at rank 3, the result
 * is -2, so o1 comes first.
 */
package com.talrinex.phone.domain;

import java.util.Comparator;

public class TravelingEntityComparator implements Comparator<TravelingEntity> {

    @Override
    public int compare(TravelingEntity o1, TravelingEntity o2) {
        return o2.getRank() - o1.getRank();
    }
}
