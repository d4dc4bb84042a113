package com.testin.agent.a;

// agent state holder kept in Agent.i
public class a {
}
