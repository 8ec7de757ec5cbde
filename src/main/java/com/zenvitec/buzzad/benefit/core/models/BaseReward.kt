package com.zenvitec.buzzad.benefit.core.models

/** A feed unit's base (visit) reward: the points it gives. */
class BaseReward(val amount: Int)
