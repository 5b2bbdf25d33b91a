/* Stand-in for the Baidu map SDK, which no registry serves: a walking search's one plan. */
package com.baidu.mapapi;

public class MKWalkingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKPlanNode start, MKRoute route) {
		this.start = start;
		this.plan = new MKRoutePlan(route);
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return index == 0 ? plan : null;
	}
}
