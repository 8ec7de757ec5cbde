package com.zenvitec.lottery.model;

/**
 * The body of a draw: the server draws today's number on the caller's ticket in the active lottery.
 */
public class V1DrawLotteryTicketRequest {
}
