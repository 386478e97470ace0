package com.brirario.doctor.entity;

import java.util.List;

/**
 * Result of planData and planDatas: the recovery projects a plan can be made of.
 */
public class CommitPlanEntity {

    private List<ServerProjectCategoryEntity> serverProjectCategoryList;

    public List<ServerProjectCategoryEntity> getServerProjectCategoryList() {
        return serverProjectCategoryList;
    }
}
