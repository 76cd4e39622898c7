/*
 * Risk-control service contract with a single operation that starts the risk-control run.
 */
package com.common.route.riskcontrol;

import app.util.IProvider;

public interface RiskControlProvider extends IProvider {
    void runRiskControl();
}
