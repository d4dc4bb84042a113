package com.testin.agent.a;

// agent state holder kept in Agent.h_2
public class l {
}
