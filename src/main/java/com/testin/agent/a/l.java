package com.testin.agent.a;

// agent state holder kept in h.h_2
public class l {
}
